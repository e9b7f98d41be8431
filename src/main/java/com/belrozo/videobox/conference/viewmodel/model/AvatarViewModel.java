/*
 * Keeps the scene the meeting screen shows and publishes changes through LiveData of the
 * conference view model. Most meeting events end in refreshVideoTiles, which sets
 * UPDATE_ACTIVE_SCENE_AVATAR. Every scene change goes through switchScene, which stores the new
 * scene and sets ON_SCENE_CHANGED; observers then read the scene back through the getters. Two
 * fallbacks, the scene before a share and the scene before an away scene, let updateShareScene and
 * updateAwayScene return. getSceneManager, getSceneHelper, getSceneInfo and getRenderController
 * all return this object, so they share its state.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.lifecycle.MutableLiveData;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;

import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;

import us.zoom.proguard.ActiveUserData;

import us.zoom.proguard.AudioCallState;

import us.zoom.proguard.VideoSceneState;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

/**
 * The scene model of the meeting screen: passes the meeting's avatar, video order and silent-mode changes on
 * to the scenes of the screen, which follow them through UPDATE_ACTIVE_SCENE_AVATAR, USER_VIDEO_ORDER_CHANGED
 * and CONF_SILENT_MODE_SCENE_CHANGED.
 */
public class AvatarViewModel extends BaseConfModel {

    /**
     * Null until the first switchScene or updateSceneUIInfo, and again after resetScene. Every
     * getter that returns a scene returns this field.
     */
    private ZmSceneUIInfo sceneUIInfo;
    /** The scene shown before the share scene, shown again when the share scene is left. */
    private ZmSceneUIInfo sceneBeforeShare;
    /** The scene shown before the off-air or host-away scene, shown again when it is left. */
    private ZmSceneUIInfo sceneBeforeAway;
    /**
     * Created once with the model; their getters hand back these same instances.
     */
    private final CameraControlState cameraControlState = new CameraControlState();
    private final PageIndexMapper pageIndexMapper = new PageIndexMapper();
    private final PageTracker pageTracker = new PageTracker();

    public AvatarViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "AvatarViewModel";
    }

    /** The avatar permission changed: the active scene shows its avatars anew. */
    public void updateAvatarPermission() {
        // Always sets true, the same value refreshVideoTiles sets, so observers cannot tell which
        // caller set it.
        getConfLiveData(ZmConfLiveDataType.UPDATE_ACTIVE_SCENE_AVATAR).setValue(true);
    }

    /** The order of the video tiles changed (lead mode, follow host's order): the gallery redraws them. */
    public void onVideoOrderChanged() {
        getConfLiveData(ZmConfLiveDataType.USER_VIDEO_ORDER_CHANGED).setValue(true);
    }

    /** The meeting view is shown (after a silent mode): its scenes show their avatars anew. */
    public void onEnterConfView() {
        updateAvatarPermission();
    }

    /** The meeting went into or out of silent mode: the main scenes pause while it is on and resume after. */
    public void onSilentModeChanged() {
        // Unlike the other events, carries a value: the silent-mode state read at the moment the
        // change is reported.
        getConfLiveData(ZmConfLiveDataType.CONF_SILENT_MODE_SCENE_CHANGED).setValue(ConfHelper.isInSilentMode());
    }

    /** The user video tiles are drawn anew (a user's video started or stopped). */
    public void refreshVideoTiles() {
        getConfLiveData(ZmConfLiveDataType.UPDATE_ACTIVE_SCENE_AVATAR).setValue(true);
    }

    /** The device's network changed: the video tiles are drawn anew. */
    public void onNetworkStateChanged() {
        refreshVideoTiles();
    }

    /** The toolbar showed or hid: the video tiles are laid out anew. */
    public void onToolbarVisibilityChanged() {
        refreshVideoTiles();
    }

    public void switchToScene(ZmSceneUIInfo sceneUIInfo) {
        // Alias of switchScene.
        switchScene(sceneUIInfo);
    }

    /** Users joined, left or moved: the galleries show the meeting's users anew, and the main scene follows them. */
    public void onUserListChanged() {
        // Runs in this order: gallery data, tile refresh, then the away check, which may switch
        // the scene and publish ON_SCENE_CHANGED.
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(ConfInstManager.getInstance().getCurrentConfInst().getConfinstType());
        refreshVideoTiles();
        updateAwayScene();
    }

    /**
     * The off-air scene shows while I am in the backstage, the host-away scene while the meeting has lost its host (in
     * a breakout room the host stays in the main session); once neither holds, the scene shown before them shows again.
     */
    private void updateAwayScene() {
        // In a breakout room detected is null, which counts as no away scene, so an away scene
        // shown at that point is left.
        ZmSceneUIInfo detected = ConfHelper.isInBOMeeting() ? null : ZmSceneUIInfo.getRestorableScene(null, false);
        // isAwayScene being true implies detected is non-null, so equals is safe, and the equals
        // test keeps a repeat of the same away scene from switching again. Trace: gallery G shows
        // and off-air O is detected, so sceneBeforeAway becomes G and O shows. Then host-away H is
        // detected; the current scene is already away, so G is kept and H shows. Once neither
        // holds, G shows again.
        if (isAwayScene(detected) && !detected.equals(sceneUIInfo)) {
            // Only the first step into an away scene records the fallback, so moving between
            // off-air and host-away keeps the scene from before both.
            if (!isAwayScene(sceneUIInfo)) {
                sceneBeforeAway = sceneUIInfo;
            }
            switchScene(detected);
        } else if (!isAwayScene(detected) && isAwayScene(sceneUIInfo)) {
            // sceneBeforeAway is not cleared after use and may be null, in which case the current
            // scene becomes null.
            switchScene(sceneBeforeAway);
        }
    }

    /** Another user's share, or the preview of mine. */
    private static boolean isShareScene(ZmSceneUIInfo scene) {
        return mainType(scene) == ZmMainSceneUIInfo.TYPE_SHARE || mainType(scene) == ZmMainSceneUIInfo.TYPE_SHARE_PREVIEW;
    }

    private static boolean isAwayScene(ZmSceneUIInfo scene) {
        int type = mainType(scene);
        return type == ZmMainSceneUIInfo.TYPE_OFFAIR || type == ZmMainSceneUIInfo.TYPE_HOST_AWAY;
    }

    private static int mainType(ZmSceneUIInfo scene) {
        // Any scene that is not a main scene with ZmMainSceneUIInfo data, null included, yields
        // TYPE_NONE, so the gallery never counts as a share or away scene.
        return scene != null && scene.getType() == ZmSceneUIInfo.SCENE_MAIN && scene.getData() instanceof ZmMainSceneUIInfo
                ? ((ZmMainSceneUIInfo<?>) scene.getData()).getType() : ZmMainSceneUIInfo.TYPE_NONE;
    }

    /** A user's video started or stopped: the tiles follow it. */
    public void onUserVideoStatusChanged() {
        refreshVideoTiles();
    }

    public AvatarInfo getAvatarInfo() {
        return new AvatarInfo();
    }

    /** Whether the meeting view shows the users' avatars and controls: not while I wait in silent mode. */
    public static class AvatarInfo {
        public boolean isAvatarVisible() {
            // Reads the conference status on every call, and needs both a connected meeting and
            // silent mode off.
            return ConfInstManager.getInstance().getConfStatusObj().isConfConnected() && !ConfHelper.isInSilentMode();
        }
    }

    public CameraControlState getCameraControlState() {
        return cameraControlState;
    }

    /** Whether I control another user's camera (the engine keeps whose). */
    public static class CameraControlState {
        public boolean isControllingCamera() {
            // Any nonzero FECC user id counts as controlling.
            return ConfInstManager.getInstance().getDefaultConfInst()
                    .getVideoObj().getFeccUserId() != 0;
        }
    }

    /** Pins the user's video (the main scene shows it), told through PIN_VIDEO. */
    public void pinUser(long userId) {
        getConfLiveData(ZmConfLiveDataType.PIN_VIDEO).setValue(userId);
    }

    /** Which gallery content page each page of the gallery pager shows: page i shows content page i. */
    public PageIndexMapper getPageIndexMapper() {
        return pageIndexMapper;
    }

    public PageTracker getPageTracker() {
        return pageTracker;
    }

    /** Whether the gallery pager may page by dx now: not while the meeting shows in picture-in-picture. */
    public boolean isScrollAllowed(int dx, boolean byUser) {
        // Depends only on picture-in-picture mode; dx and byUser do not change the answer.
        return !ConfUIStatusMgr.getInstance().isInPipMode();
    }

    public static class PageIndexMapper {
        public int getContentPageIndex(int pageIndex) {
            // Negative indexes clamp to 0: -1 gives 0, and 3 gives 3.
            return Math.max(0, pageIndex);
        }
    }

    /** The gallery page shown last (its content index and pager page). */
    public static class PageTracker {
        private int contentPageIndex;
        private int pageIndex;

        /**
         * Each call overwrites both values.
         */
        public void onPageChanged(int contentPageIndex, int pageIndex) {
            this.contentPageIndex = contentPageIndex;
            this.pageIndex = pageIndex;
        }
    }

    /** The model that knows the scene shown now. */
    public AvatarViewModel getSceneManager() {
        return this;
    }

    /** The scene the meeting screen's main fragment shows now, null before one shows. */
    public ZmSceneUIInfo detectCurrentScene() {
        return sceneUIInfo;
    }

    /** The scene the meeting screen's main fragment shows now. */
    public void updateSceneUIInfo(ZmSceneUIInfo sceneUIInfo) {
        // Stores without publishing or recording sceneBeforeShare. switchScene calls this and then
        // publishes, so calling it alone changes the scene without telling observers.
        this.sceneUIInfo = sceneUIInfo;
    }

    /** The scene shown is forgotten (its fragment is gone, or the user asked for the scene's default back). */
    public void resetScene() {
        // Clears only the current scene; sceneBeforeShare and sceneBeforeAway are kept.
        sceneUIInfo = null;
    }

    /** The meeting screen shows the scene now (told to its parts through ON_SCENE_CHANGED). */
    public void switchScene(ZmSceneUIInfo sceneUIInfo) {
        // The fallback is recorded only when entering a share scene from a non-share scene, so
        // moving between TYPE_SHARE and TYPE_SHARE_PREVIEW keeps the scene from before the share.
        if (isShareScene(sceneUIInfo) && !isShareScene(this.sceneUIInfo)) {
            sceneBeforeShare = this.sceneUIInfo;
        }
        updateSceneUIInfo(sceneUIInfo);
        // Published even when the new scene equals the old one; observers read the scene through
        // getSceneUIInfo or its aliases.
        viewModel.getLiveDataMgr().getSceneLiveData(ZmSceneLiveDataType.ON_SCENE_CHANGED).setValue(true);
    }

    /**
     * The share scene follows the share: shown (show) while a share source is active, in place of my share's
     * preview too, and as my share's preview (my presenter view) while the share shown is mine, else left for the
     * scene shown before it (null: the gallery).
     */
    public void updateShareScene(boolean show) {
        // A source id of 0 or below forces hiding even when show is true.
        show = show && ShareUiEventMgr.getInstance().getSourceState(false).getSourceId() > 0;
        // A visible share status of 2 selects TYPE_SHARE_PREVIEW, and any other status selects
        // TYPE_SHARE.
        int type = ConfInstManager.getInstance().getDefaultConfInst().getShareObj().getVisibleShareStatus() == 2
                ? ZmMainSceneUIInfo.TYPE_SHARE_PREVIEW : ZmMainSceneUIInfo.TYPE_SHARE;
        // When showing, switches only if the main type differs from the one wanted, so repeat
        // calls in the same state publish nothing; when hiding, switches only if a share scene
        // shows. Trace: gallery G shows, source id 5, status 0, so type NONE differs from
        // TYPE_SHARE, sceneBeforeShare becomes G and the share shows. Status turns 2, so the type
        // differs again, the preview shows and G is kept. On hide, G shows. sceneBeforeShare is
        // not cleared and may be null.
        if (show ? mainType(sceneUIInfo) != type : isShareScene(sceneUIInfo)) {
            switchScene(show ? new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_MAIN, new ZmMainSceneUIInfo<>(
                    type, null)) : sceneBeforeShare);
        }
    }

    /** The immersive scene ends: the gallery shows (toGallery), else the normal main scene. */
    public void exitImmersiveScene(boolean toGallery) {
        // true shows the gallery, false a new main scene of TYPE_NORMAL; both paths publish
        // ON_SCENE_CHANGED.
        setGalleryViewEnabled(toGallery);
    }

    public void switchToShareScene() {
        updateShareScene(true);
    }

    public void showGalleryView() {
        // Builds a new gallery scene on each call and always publishes, even when the gallery
        // already shows.
        switchScene(new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_GALLERY, null));
    }

    /** Leaving the gallery shows the main scene again. */
    public void setGalleryViewEnabled(boolean enabled) {
        if (enabled) {
            showGalleryView();
        } else {
            switchScene(new ZmSceneUIInfo<>(ZmSceneUIInfo.SCENE_MAIN, new ZmMainSceneUIInfo<>(ZmMainSceneUIInfo.TYPE_NORMAL, null)));
        }
    }

    public VideoSceneState getSceneState() {
        // Wraps the current scene in a new VideoSceneState on every call.
        return new VideoSceneState(sceneUIInfo);
    }

    public AvatarViewModel getSceneHelper() {
        return this;
    }

    public AvatarViewModel getSceneInfo() {
        return this;
    }

    public ZmSceneUIInfo getSceneUIInfo() {
        return sceneUIInfo;
    }

    public ZmSceneUIInfo getActiveScene() {
        return sceneUIInfo;
    }

    /**
     * One instance for the model's whole life; getAudioCallState returns this instance itself.
     */
    private final AudioCallState audioCallState = new AudioCallState();

    public AudioCallState getAudioCallState() {
        return audioCallState;
    }

    /** The user whose video the meeting view shows as active. */
    public ActiveUserData getActiveUser() {
        IConfInst confInst = ConfInstManager.getInstance().getCurrentConfInst();
        // Read from the current conference instance on every call, not cached.
        return new ActiveUserData(confInst.getConfinstType(), confInst.getVideoObj().getActiveUserID());
    }

    /** The model that draws the videos again (this one). */
    public AvatarViewModel getRenderController() {
        return this;
    }

    /** The active video is drawn again; false when nobody's video is active to draw. */
    public boolean refreshActiveVideo(boolean inPip) {
        // A user id of 0 means no active video, so nothing is published and the method returns
        // false. inPip does not affect the result.
        if (getActiveUser().getUserId() == 0) {
            return false;
        }
        refreshVideoTiles();
        return true;
    }

    /** The videos are drawn again. */
    public void refreshVideo(boolean force) {
        refreshVideoTiles();
    }

    /** The screen follows the display again: its videos are drawn for it. */
    public void onDisplayListenerRegistered() {
        refreshVideoTiles();
    }

    /** The layout of the attendees' videos changed: the gallery lays its users out again. */
    public void onAttendeeVideoLayoutChanged() {
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(ConfInstManager.getInstance().getCurrentConfInst().getConfinstType());
    }

    /** Which videos I may receive changed: the tiles follow it. */
    public void onVideoPrivilegeChanged() {
        refreshVideoTiles();
    }

    /** Users joined, left or changed: the tiles show them anew. */
    public void onUserUIEvents() {
        refreshVideoTiles();
    }

    /** The host changed: the tiles show the users' roles anew. */
    public void onHostChanged() {
        refreshVideoTiles();
    }

    /** My audio source changed: my tile shows it anew. */
    public void onMyAudioTypeChanged() {
        refreshVideoTiles();
    }

    private final AvatarData avatarData = new AvatarData();
    private final UiState uiState = new UiState();
    private final RemoteControlState remoteControlState = new RemoteControlState();
    private boolean rcTipVisible;

    public AvatarData getAvatarData() {
        return avatarData;
    }

    public UiState getUiState() {
        return uiState;
    }

    public RemoteControlState getRemoteControlState() {
        return remoteControlState;
    }

    /** The tip that tells how to control the shared screen shows or not. */
    public void setRcTipVisible(boolean visible) {
        // A plain field: no event is published, so views read isRcTipVisible themselves.
        rcTipVisible = visible;
    }

    public boolean isRcTipVisible() {
        return rcTipVisible;
    }

    /** The presenter's avatar over the share. */
    public static class AvatarData {
        private final AvatarState avatarState = new AvatarState();

        public AvatarState getAvatarState() {
            return avatarState;
        }
    }

    public static class AvatarState {
        private boolean avatarVisible;

        public void setAvatarVisible(boolean visible) {
            avatarVisible = visible;
        }

        public boolean isAvatarVisible() {
            return avatarVisible;
        }
    }

    /** The screen's state: in picture-in-picture or not, and the share's. */
    public static class UiState {
        private final ShareState shareState = new ShareState();

        public boolean isEnterPipMode(boolean pipActivity) {
            // A true pipActivity answers true without asking the UI status.
            return pipActivity || ConfInstManager.getInstance().getUIStatus().isInPipMode();
        }

        public ShareState getShareState() {
            return shareState;
        }
    }

    public static class ShareState {
        /** The share shows as a scene of the screen (the main scene's share). */
        public boolean isSceneEnabled() {
            // True whenever the conference instance has a share object, whatever its state.
            return ConfInstManager.getInstance().getConfInst().getShareObj() != null;
        }

        /** I share my screen or content, and the share shown is mine. */
        public boolean isSharingLocal() {
            ShareSessionMgr share = ConfInstManager.getInstance().getConfInst().getShareObj();
            // Needs both sharing out and an active sharer id equal to my node id; a null share
            // object gives false.
            return share != null && share.isSharingOut()
                    && share.getActiveSharer() == ConfInstManager.getInstance().getConfInst().getMyself().getNodeId();
        }
    }

    /** Whether I control the shared screen now (the remote-control panel is open). */
    public static class RemoteControlState {
        /**
         * Starts false; nothing in this class changes it, and callers set it through the returned
         * LiveData.
         */
        private final MutableLiveData<Boolean> rcEnabled = new MutableLiveData<>(false);

        public MutableLiveData<Boolean> getRcEnabled() {
            return rcEnabled;
        }
    }
}
