/*
 * Describes what the main meeting scene shows, as one of nine kinds from none to special, together
 * with an optional payload. It answers three questions about that scene: its spoken description,
 * whether it uses a special layout, and whether it may be restored now. The kind is fixed at
 * construction, and equals and hashCode use it alone, so the payload never affects equality.
 * ZmSceneUIInfo builds these from live meeting state and calls canRestore and
 * getContentDescription when it picks and labels a scene.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.IntDef;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.videomeetings.R;

public class ZmMainSceneUIInfo<T> {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_SHARE_PREVIEW = 3;
    public static final int TYPE_SPEAKER = 4;
    public static final int TYPE_IMMERSE = 5;
    public static final int TYPE_OFFAIR = 6;
    public static final int TYPE_HOST_AWAY = 7;
    public static final int TYPE_SPECIAL = 8;

    @IntDef({
        TYPE_NONE,
        TYPE_NORMAL,
        TYPE_SHARE,
        TYPE_SHARE_PREVIEW,
        TYPE_SPEAKER,
        TYPE_IMMERSE,
        TYPE_OFFAIR,
        TYPE_HOST_AWAY,
        TYPE_SPECIAL
    })
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZmMainSceneUIType {
    }

    /**
     * Final, so an instance keeps one kind for life; a different scene needs a new instance.
     */
    @ZmMainSceneUIType
    private final int type;

    private T data;

    public ZmMainSceneUIInfo(@ZmMainSceneUIType int type, T data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Several kinds share one string: normal, speaker and immersive all read as the normal scene,
     * and share and share preview both read as share. The none and special kinds get null, which
     * ZmSceneUIInfo.getDescription passes on unchanged.
     */
    public String getContentDescription() {
        if (type == TYPE_NORMAL || type == TYPE_SPEAKER || type == TYPE_IMMERSE) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_normal);
        } else if (type == TYPE_SHARE) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_share);
        } else if (type == TYPE_SHARE_PREVIEW) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_scene_share);
        } else if (type == TYPE_OFFAIR) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_offair_267913);
        } else if (type == TYPE_HOST_AWAY) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_host_will_be_back_267913);
        } else {
            return null;
        }
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    /**
     * True for share preview and immersive only; speaker and special do not count.
     */
    public boolean isSpecialLayout() {
        final int currentType = getType();
        return currentType == TYPE_SHARE_PREVIEW
            || currentType == TYPE_IMMERSE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZmMainSceneUIInfo that = (ZmMainSceneUIInfo) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

    /**
     * Builds the description through getContentDescription, so logging an instance reads a string
     * resource from the application instance.
     */
    @Override
    public String toString() {
        return "ZmMainSceneUIInfo{" +
                "mMainSceneUIType=" + type +
                ", data=" + (data == null ? "" : data.toString()) +
                ", contentDescription= " + getContentDescription() +
                '}';
    }

    /**
     * A share scene is restorable only while ShareUiEventMgr reports a source id above 0 for the
     * includeShare flag; otherwise it falls past the chain below and yields false. For example, a
     * share scene with source id 0 returns false and a normal scene always returns true. Share
     * preview, special and none are never restorable.
     */
    public boolean canRestore(boolean includeShare) {
        if (type == ZmMainSceneUIInfo.TYPE_SHARE
                && ShareUiEventMgr.getInstance().getSourceState(includeShare).getSourceId() > 0L) {
            return true;
        }
        if (type == ZmMainSceneUIInfo.TYPE_SPEAKER) {
            return MeetingUtils.isGalleryViewModeAvailable(3);
        } else if (type == ZmMainSceneUIInfo.TYPE_IMMERSE){
            return ImmersiveStatusMgr.getInstance().isImmerseForced();
        }else if(type == ZmMainSceneUIInfo.TYPE_NORMAL){
            return true;
        }else if(type == ZmMainSceneUIInfo.TYPE_OFFAIR){
            return MeetingUserUtils.isOffAir();
        }else if(type == ZmMainSceneUIInfo.TYPE_HOST_AWAY){
            return MeetingUserUtils.isHostAway();
        }
        return false;
    }

}
