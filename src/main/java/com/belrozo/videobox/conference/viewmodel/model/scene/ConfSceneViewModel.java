package com.belrozo.videobox.conference.viewmodel.model.scene;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

/**
 * The scene model of the meeting screen: asks the screen's scenes to draw themselves anew (through
 * UPDATE_UI_STATUS, keeping the toolbar as it is). While a scene switch animates, the refresh waits for its end.
 */
public class ConfSceneViewModel extends BaseConfModel {

    private boolean sceneSwitching;
    private boolean refreshPending;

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
        refreshPending = false;
        getConfLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS).setValue(true);
    }

    /** My video was not started on joining (the meeting asked for no video, or driving mode): the scenes show it. */
    public void onAutoStartVideoSkipped() {
        refreshScene();
    }

    /** A scene switch starts or ends; a refresh asked for meanwhile runs at its end. */
    public void setSceneSwitching(boolean switching) {
        sceneSwitching = switching;
        if (!switching && refreshPending) {
            refreshScene();
        }
    }

    /** A key typed while I control the shared screen (0 backspace, 1 return) goes to the sharer. */
    public void sendKeyEvent(int key) {
        com.belrozo.videobox.confapp.ShareSessionMgr share = com.belrozo.videobox.conference.module.confinst.ConfInstManager.getInstance()
                .getShareMgr(com.belrozo.videobox.utils.meeting.MeetingFeatureUtil.getShareConfInstType());
        if (share != null) {
            share.remoteControlKeyInput(key);
        }
    }

    /** Text typed while I control the shared screen goes to the sharer. */
    public void sendText(String text) {
        com.belrozo.videobox.confapp.ShareSessionMgr share = com.belrozo.videobox.conference.module.confinst.ConfInstManager.getInstance()
                .getShareMgr(com.belrozo.videobox.utils.meeting.MeetingFeatureUtil.getShareConfInstType());
        if (share != null) {
            share.remoteControlCharInput(text);
        }
    }
}
