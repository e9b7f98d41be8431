/*
 * Models the top-level meeting scene as drive, main or gallery, with a ZmMainSceneUIInfo or
 * ZmGallerySceneUIInfo payload that describes the detail layout. Static factories turn a main-page
 * index, a gallery view mode code or live meeting state into an instance. detectCurrentScene
 * supplies the scenes that meeting state forces, checked in a fixed priority. Two static
 * SparseIntArrays map scene types to page indices and back; the constructor fills them, so both
 * are empty until the first instance exists. Predicates then classify an instance, and isAvailable
 * defers to the payload to decide whether a remembered scene may return.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.util.SparseIntArray;

import androidx.annotation.IntDef;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.share.ShareSessionMgr;
import com.belrozo.videobox.util.SessionUtil;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.SpecialSceneHelper;
import us.zoom.videomeetings.R;

public class ZmSceneUIInfo<T> {

    public static final int SCENE_DRIVE = 1;
    public static final int SCENE_MAIN = 2;
    public static final int SCENE_GALLERY = 3;
    /**
     * Maps scene type to page index: drive 0, main 1, gallery 2. It is shared by all instances and
     * rewritten with the same values on every construction.
     */
    private static final SparseIntArray sceneToIndexMap = new SparseIntArray();
    /**
     * Inverse of sceneToIndexMap, read by getSceneUIInfo.
     */
    private static final SparseIntArray indexToSceneMap = new SparseIntArray();
    @IntDef({
        SCENE_DRIVE,
        SCENE_MAIN,
        SCENE_GALLERY
    })
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZmSceneUIType {
    }

    @ZmSceneUIType
    private final int type;

    private T data;

    /**
     * create ZmSceneUIInfo
     * @param type see {@link ZmSceneUIType}
     * @param data some data
     */
    public ZmSceneUIInfo(@ZmSceneUIType int type, T data) {
        // scene type <-> main page index, filled on each construction
        sceneToIndexMap.put(SCENE_DRIVE, 0);
        sceneToIndexMap.put(SCENE_MAIN, 1);
        sceneToIndexMap.put(SCENE_GALLERY, 2);
        indexToSceneMap.put(0, SCENE_DRIVE);
        indexToSceneMap.put(1, SCENE_MAIN);
        indexToSceneMap.put(2, SCENE_GALLERY);
        this.type = type;
        this.data = data;
    }

    /**
     * get data which is about detail content view type.
     * this type is about MainSceneUIInfo or GallerySceneUIInfo.
     * @param type the gallery view mode
     * @return ZmSceneUIInfo data
     */
    public static ZmSceneUIInfo create(ZmGallerySceneUIInfo<?> galleryInfo) {
        // Wraps the given info, even null, in a gallery scene without checking its kind.
        return new ZmSceneUIInfo<>(SCENE_GALLERY, galleryInfo);
    }

    /**
     * Maps a gallery view mode code to a scene: 3 gives the main speaker scene, 2 the secondary
     * gallery and 1 the primary gallery. This is the inverse of getSceneCode, so getSceneCode on
     * the result for code 2 returns 2. Any other code is reported through
     * DebugUtils.throwNullPointer and, if that returns, yields the primary gallery.
     */
    public static ZmSceneUIInfo getGalleryViewSceneUIInfo(int type) {
        if (type == 3) {
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_MAIN, new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_SPEAKER, null));
        } else if (type == 2) {
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_GALLERY, new ZmGallerySceneUIInfo<>(ZmGallerySceneUIInfo.TYPE_SECONDARY, null));
        } else if (type == 1) {
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_GALLERY, new ZmGallerySceneUIInfo<>(ZmGallerySceneUIInfo.TYPE_PRIMARY, null));
        } else {
            DebugUtils.throwNullPointer("getGalleryViewSceneUIInfo galleryViewMode is NONE_GALLERY_VIEW");
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_GALLERY, new ZmGallerySceneUIInfo<>(ZmGallerySceneUIInfo.TYPE_PRIMARY, null));
        }
    }

    /**
     * get the index of {@link ZmSceneUIType}.
     * @param type see {@link ZmSceneUIType}
     * @return the index
     */
    public static int getSceneIndex(@ZmSceneUIType int type) {
        // SparseIntArray.get returns 0 for a missing key. An unknown type, or any type asked for
        // before the first construction, therefore gets index 0, the same as drive.
        return sceneToIndexMap.get(type);
    }

    /**
     * get the scene shown on a main page index.
     * @param mainPagePo the main page index
     * @return ZmSceneUIInfo data
     */
    public static ZmSceneUIInfo getSceneUIInfo(int mainPagePo) {
        // An index with no entry, including every index asked for before any instance has been
        // built, falls back to the main scene.
        int sceneUIType = indexToSceneMap.get(mainPagePo, ZmSceneUIInfo.SCENE_MAIN);
        ZMLog.d("ZmSceneUIInfo", "getSceneUIInfo mainPagePo = %d sceneUIType=%d", mainPagePo, sceneUIType);

        if (sceneUIType == ZmSceneUIInfo.SCENE_DRIVE) {
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_DRIVE, null);

        } else if (sceneUIType == ZmSceneUIInfo.SCENE_MAIN) {
            // A scene forced by meeting state, such as off air or an active share, takes
            // precedence over the plain main layouts.
            ZmSceneUIInfo sceneUIInfo = detectCurrentScene();
            if (sceneUIInfo != null) {
                return sceneUIInfo;
            }
            return new ZmSceneUIInfo<>(
                    ZmSceneUIInfo.SCENE_MAIN,
                    new ZmMainSceneUIInfo<>(ConfInstManager.getInstance().getImmersiveStatus().isImmerseModeOn()
                            ? ZmMainSceneUIInfo.TYPE_IMMERSE : ZmMainSceneUIInfo.TYPE_NORMAL,
                            null
                    )
            );

        } else {
            // The gallery page picks secondary while immersive mode is on and primary otherwise.
            // It reads ImmersiveStatusMgr, while the main branch above reads the status from
            // ConfInstManager.
            if (ImmersiveStatusMgr.getInstance().isImmerseModeOn()) {
                return new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_GALLERY, new ZmGallerySceneUIInfo<>(ZmGallerySceneUIInfo.TYPE_SECONDARY, null));
            } else {
                return new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_GALLERY, new ZmGallerySceneUIInfo<>(ZmGallerySceneUIInfo.TYPE_PRIMARY, null));
            }
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmSceneUIInfo that = (ZmSceneUIInfo) o;
        // Data is compared through its own equals, which for both payload classes looks only at
        // their kind. Main scenes with equal kinds but different payloads are therefore equal.
        return type == that.type && Objects.equals(data, that.data);
    }

    /**
     * Each isMainSceneTypeN predicate needs a main scene whose data is a ZmMainSceneUIInfo whose
     * kind constant equals N. For drive or gallery scenes, or for null data, it is false.
     */
    public boolean isMainSceneType8() {
        return type == ZmSceneUIInfo.SCENE_MAIN
            && data instanceof  ZmMainSceneUIInfo
            && ((ZmMainSceneUIInfo) data).getType() == ZmMainSceneUIInfo.TYPE_SPECIAL;
    }

    public boolean isDriveScene() {
        return type == ZmSceneUIInfo.SCENE_DRIVE;
    }


    /** The drive scene shows only the few large controls of safe driving: no tips or videos over it. */
    public boolean isLimitedScene() {
        return isDriveScene();
    }

    public boolean isGalleryScene() {
        return type == ZmSceneUIInfo.SCENE_GALLERY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, data);
    }

    @Override
    public String toString() {
        return "ZmSceneUIInfo{" +
                "mSceneUIType=" + getSceneTypeName(type) +
                ", data=" + (data == null ? "" : data.toString()) +
                '}';
    }

    private String getSceneTypeName(int sceneType) {
        switch (sceneType) {
            case SCENE_DRIVE : return "DriveUI";
            case SCENE_MAIN : return "MainUI";
            case SCENE_GALLERY: return "GalleryUI";
            default:
                return "";
        }
    }

    public boolean isMainSceneType5() {
        return type == ZmSceneUIInfo.SCENE_MAIN
            && data instanceof  ZmMainSceneUIInfo
            && ((ZmMainSceneUIInfo) data).getType() == ZmMainSceneUIInfo.TYPE_IMMERSE;
    }

    public boolean isMainSceneType4() {
        return type == ZmSceneUIInfo.SCENE_MAIN
            && data instanceof  ZmMainSceneUIInfo
            && ((ZmMainSceneUIInfo) data).getType() == ZmMainSceneUIInfo.TYPE_SPEAKER;
    }

    public boolean isMainSceneType3() {
        return type == ZmSceneUIInfo.SCENE_MAIN
            && data instanceof  ZmMainSceneUIInfo
            && ((ZmMainSceneUIInfo) data).getType() == ZmMainSceneUIInfo.TYPE_SHARE_PREVIEW;
    }

    public boolean isMainSceneType1() {
        return type == ZmSceneUIInfo.SCENE_MAIN
            && data instanceof  ZmMainSceneUIInfo
            && ((ZmMainSceneUIInfo) data).getType() == ZmMainSceneUIInfo.TYPE_NORMAL;
    }

    /**
     * whether this is the main scene of TYPE_SHARE; with includeSharing a share source must exist too.
     */
    public boolean isMainSceneType2Restorable(boolean includeSharing, boolean withMultiScreens) {
        // Because && and || short-circuit, the share-source lookup runs only when the three scene
        // checks pass and includeSharing is true.
        return type == ZmSceneUIInfo.SCENE_MAIN
                && data instanceof  ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) data).getType() == ZmMainSceneUIInfo.TYPE_SHARE
                && (!includeSharing || ShareUiEventMgr.getInstance().getSourceState(withMultiScreens).getSourceId() > 0L);
    }

    public T getData() {
        return data;
    }

    public boolean isMainSceneType2Sharing(boolean withMultiScreens) {
        return isMainSceneType2Restorable(true, withMultiScreens);
    }


    /**
     * Each scene type has its own test: main defers to ZmMainSceneUIInfo.canRestore with
     * includeShare, drive to SessionUtil.isDriveModeEnabled, and gallery to
     * ZmGallerySceneUIInfo.isEnabled. A main or gallery scene whose data is null or of another
     * class is never available.
     */
    public boolean isAvailable(boolean includeShare) {
        if (type == ZmSceneUIInfo.SCENE_MAIN) {
            if (data instanceof ZmMainSceneUIInfo) {
                return ((ZmMainSceneUIInfo) data).canRestore(includeShare);
            }
        } else if (type == SCENE_DRIVE) {
            return SessionUtil.isDriveModeEnabled();
        } else if (type == SCENE_GALLERY && data instanceof ZmGallerySceneUIInfo) {
            return ((ZmGallerySceneUIInfo) data).isEnabled();
        }
        return false;
    }

    /**
     * Chooses the scene to show in this order: a scene forced by meeting state, then lastScene if
     * it is non-null and still available, then a fresh main scene. withMultiScreens doubles as the
     * includeShare flag passed to isAvailable. The fallback is immersive only when immersive mode
     * is on and withMultiScreens is false; with immersive on and multi-screen true, it yields the
     * normal main scene.
     */
    public static ZmSceneUIInfo getRestorableScene(ZmSceneUIInfo lastScene, boolean withMultiScreens) {
        ZMLog.d("ZmSceneUIInfo","LastScene = %s canRestore=%b",
            lastScene == null ? "" : lastScene.toString(), lastScene == null ? false : lastScene.isAvailable(withMultiScreens));
        final ZmSceneUIInfo sceneUIInfo = detectCurrentScene();
        if (sceneUIInfo != null) {
            return sceneUIInfo;
        } else if (lastScene != null && lastScene.isAvailable(withMultiScreens)) {
            return lastScene;
        }
        return new ZmSceneUIInfo<>(
                ZmSceneUIInfo.SCENE_MAIN,
                new ZmMainSceneUIInfo<>(ConfInstManager.getInstance().getImmersiveStatus().isImmerseModeOn() && !withMultiScreens
                        ? ZmMainSceneUIInfo.TYPE_IMMERSE : ZmMainSceneUIInfo.TYPE_NORMAL,
                        null
                ));
    }

    /**
     * Returns the first scene that meeting state forces, or null. The order is: off air, then
     * share preview while not sharing out, then the special scene, then host away, then any share
     * source, then speaker when gallery mode 3 is available. The order decides conflicts, so an
     * off-air meeting with an active share yields the off-air scene. The share check reads its
     * multi-screen flag from ConfInstManager rather than from a caller.
     */
    private static ZmSceneUIInfo detectCurrentScene() {
        if (MeetingUserUtils.isOffAir()) {
            return new ZmSceneUIInfo<>(
                    ZmSceneUIInfo.SCENE_MAIN,
                    new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_OFFAIR,
                            null
                    ));
        } else if (MeetingFeatureUtil.shouldShowSharePreview() && !ShareSessionMgr.getInstance().isSharingOut()) {
            return new ZmSceneUIInfo<>(
                    ZmSceneUIInfo.SCENE_MAIN,
                    new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_SHARE_PREVIEW,
                            null
                    ));
        } else if (SpecialSceneHelper.isSpecialSceneActive()) {
            return new ZmSceneUIInfo<>(
                    ZmSceneUIInfo.SCENE_MAIN,
                    new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_SPECIAL,
                            null
                    ));
        } else if (MeetingUserUtils.isHostAway()) {
            return new ZmSceneUIInfo<>(
                ZmSceneUIInfo.SCENE_MAIN,
                new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_HOST_AWAY,
                    null
                ));
        } else if (ShareUiEventMgr.getInstance().getSourceState(
            ConfInstManager.getInstance().getMultiScreenStatus().isMultiScreen()
        ).getSourceId() > 0L) {
            return new ZmSceneUIInfo<>(
                    ZmSceneUIInfo.SCENE_MAIN,
                    new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_SHARE,
                            null
                    ));
        } else if (MeetingUtils.isGalleryViewModeAvailable(3)) {
            return new ZmSceneUIInfo<>(
                    ZmSceneUIInfo.SCENE_MAIN,
                    new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_SPEAKER,
                            null
                    ));
        }
        return null;
    }

    /**
     * 3: SCENE_MAIN of TYPE_SPEAKER
     * 2: SCENE_GALLERY of TYPE_SECONDARY
     * 1: other SCENE_GALLERY
     * 0: other
     */
    public int getSceneCode() {
        // Speaker is checked first because it is a main scene. Only gallery scenes with
        // ZmGallerySceneUIInfo data get 1 or 2, and a gallery scene with other data gets 0.
        if (isMainSceneType4()) {
            return 3;
        } else  if (isGalleryScene() && data instanceof ZmGallerySceneUIInfo) {
            return ((ZmGallerySceneUIInfo) data).getType() == ZmGallerySceneUIInfo.TYPE_SECONDARY ? 2 : 1;
        }
        return 0;
    }

    /**
     * Drive and gallery use fixed strings whatever their payload. A main scene passes on its
     * payload's description, which is null for the none and special kinds, and a main scene
     * without ZmMainSceneUIInfo data gets null.
     */
    public String getDescription() {
        if (type == SCENE_DRIVE) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_driving);
        } else if (type == SCENE_MAIN && data instanceof ZmMainSceneUIInfo) {
            return ((ZmMainSceneUIInfo) data).getContentDescription();
        } else if (type == SCENE_GALLERY) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_gallery_video);
        }  else {
            return null;
        }
    }

    public boolean isMainScene() {
        return type == ZmSceneUIInfo.SCENE_MAIN;
    }

    /** The gallery is the other scene of the meeting view, beside the main one. */
    public boolean isSecondaryScene() {
        // Same check as isGalleryScene.
        return type == ZmSceneUIInfo.SCENE_GALLERY;
    }
}
