/*
 * Coordinates redraws of the meeting screen's scenes and feeds the active-speaker scene's UI
 * manager. Full refreshes go out as true on UPDATE_UI_STATUS. While sceneSwitching is set they are
 * held in refreshPending instead, and replayed once when setSceneSwitching(false) arrives. Event
 * callbacks fall into three kinds: those that re-pick the shown user through refreshUI, those that
 * tell the manager video changed, and those that ask it to lay out again. Key and text input go to
 * the share session's remote control.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.SceneUiManager;
import us.zoom.proguard.UsersStatusInfo;

/**
 * The scene model of the meeting screen: asks the screen's scenes to draw themselves anew (through
 * UPDATE_UI_STATUS, keeping the toolbar as it is). While a scene switch animates, the refresh waits for its end.
 * Its scene UI manager holds the UIs of the active-speaker scene, which it tells the user who speaks (the
 * engine's active video user; before anyone has spoken, myself) and the meeting's video changes.
 */
public class ConfSceneViewModel extends BaseConfModel {

    /**
     * Set and cleared only through setSceneSwitching. While it is true, refreshScene only records
     * the request.
     */
    private boolean sceneSwitching;
    /**
     * Any number of requests during one switch collapse into this one flag, so exactly one refresh
     * runs at the switch's end.
     */
    private boolean refreshPending;
    /**
     * Created with the model and never replaced, so every caller of getSceneUiManager gets the
     * same instance.
     */
    private final SceneUiManager sceneUiManager = new SceneUiManager();

    public ConfSceneViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfSceneViewModel";
    }

    /** The scenes show the meeting's current state again (after a join step, a dialog, a switch). */
    public void refreshScene() {
        if (sceneSwitching) {
            refreshPending = true;
            return;
        }
        // Clearing the flag here ensures a request replayed by setSceneSwitching runs once and is
        // not left pending.
        refreshPending = false;
        getConfLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS).setValue(true);
    }

    /** My video was not started on joining (the meeting asked for no video, or driving mode): the scenes show it. */
    public void onAutoStartVideoSkipped() {
        refreshScene();
    }

    /** A scene switch starts or ends; a refresh asked for meanwhile runs at its end. */
    public void setSceneSwitching(boolean switching) {
        // For example, a switch starts, refreshScene is called three times, then the switch ends:
        // one UPDATE_UI_STATUS post follows. Ending a switch with nothing pending posts nothing,
        // and starting a switch does not clear a pending request.
        sceneSwitching = switching;
        if (!switching && refreshPending) {
            refreshScene();
        }
    }

    public SceneUiManager getSceneUiManager() {
        return sceneUiManager;
    }

    /** The scene's base UI stands for the whole scene in picture-in-picture only. */
    public boolean shouldSetBaseUi() {
        return ConfUIStatusMgr.getInstance().isInPipMode();
    }

    /** The user the active-speaker scene shows: the one who speaks, else myself; null outside a meeting. */
    @Nullable
    public ActiveUserData getActiveUser() {
        IConfInst confInst = ConfInstManager.getInstance().getCurrentConfInst();
        // An id of 0 means the engine reports no active video user, so my own node id takes its
        // place.
        long userId = confInst.getVideoObj().getActiveUserID();
        if (userId == 0) {
            CmmUser myself = confInst.getMyself();
            if (myself == null) {
                // With no myself user there is no one to show, and the callers of refreshUI skip
                // the update.
                return null;
            }
            userId = myself.getNodeId();
        }
        // The data carries the current instance's type together with the chosen id.
        return new ActiveUserData(confInst.getConfinstType(), userId);
    }

    /** The scene's UIs show the user who speaks now. */
    public void refreshUI() {
        ActiveUserData user = getActiveUser();
        // A null user leaves the scene's UIs as they were.
        if (user != null) {
            sceneUiManager.onActiveVideoChanged(user);
        }
    }

    /**
     * Entering the scene, the session becoming ready, a one-to-one meeting and my video starting
     * or changing all re-pick the shown user through refreshUI.
     */
    public void onSceneShown() {
        refreshUI();
    }

    public void onConfSessionReady() {
        refreshUI();
    }

    public void onConfOneToOne() {
        refreshUI();
    }

    public void onAutoMyStartVideo() {
        refreshUI();
    }

    public void onMyVideoStatusChanged() {
        refreshUI();
    }

    public void onVideoSendingStatusChanged() {
        // Changes in sending status redraw the video without re-picking the shown user.
        sceneUiManager.onVideoUpdated();
    }

    /** Users' videos started or stopped: the scene's UIs draw their video anew. */
    public void onVideoStatusChanged(UsersStatusInfo status) {
        sceneUiManager.onVideoUpdated();
    }

    public void onVideoDataSizeChanged(UsersStatusInfo status) {
        // A size change asks for a new layout, the same call refreshSceneLayout makes, rather than
        // a redraw of the video.
        sceneUiManager.onRefresh();
    }

    /** Users joined or left: the shown user may have left, so the scene shows who speaks now. */
    public void onUserUIEvents(int type, Object data) {
        refreshUI();
    }

    public void onMyVideoRotationChanged(int rotation) {
        // The rotation goes to the manager unchanged.
        sceneUiManager.onMyVideoRotationChanged(rotation);
    }

    /** The toolbar or the fold changed the scene's area: its UIs lay their video out again. */
    public void refreshSceneLayout() {
        sceneUiManager.onRefresh();
    }

    /** A key typed while I control the shared screen (0 backspace, 1 return) goes to the sharer. */
    public void sendKeyEvent(int key) {
        // The share session is the one for the instance type MeetingFeatureUtil gives for sharing.
        // When there is none, the key is dropped.
        ShareSessionMgr share = ConfInstManager.getInstance()
                .getShareMgr(MeetingFeatureUtil.getShareConfInstType());
        if (share != null) {
            share.remoteControlKeyInput(key);
        }
    }

    /** Text typed while I control the shared screen goes to the sharer. */
    public void sendText(String text) {
        // The lookup is the same as in sendKeyEvent. The whole string is sent as one input, and it
        // is dropped when there is no share session.
        ShareSessionMgr share = ConfInstManager.getInstance()
                .getShareMgr(MeetingFeatureUtil.getShareConfInstType());
        if (share != null) {
            share.remoteControlCharInput(text);
        }
    }
}
