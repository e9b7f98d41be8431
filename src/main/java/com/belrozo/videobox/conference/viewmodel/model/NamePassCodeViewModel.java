/*
 * Holds the name and passcode entered on the join prompt, and asks the join screen for the
 * passcode prompt or the video preview through its join-confirm LiveData. The constructor runs
 * refreshStatus, so the right prompt is posted as soon as the model exists. Submitting stores the
 * normalized entries and hands them to the default instance.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.model.parceable.PassCodeInfo;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;

/**
 * The join prompt for my name and the meeting passcode: what was entered and whether the name is asked
 * for; submitting hands them to the meeting. While the meeting waits for its passcode, it asks for it, and
 * then for the join's video preview.
 */
public class NamePassCodeViewModel extends BaseConfModel {
    /**
     * Both entries start empty and are never null, since setNameAndPassCode turns null into the
     * empty string.
     */
    private String name = "";
    private String passcode = "";
    private boolean showNameInput;

    public NamePassCodeViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
        refreshStatus();
    }

    /**
     * The join's status changed: while the meeting waits for its passcode, the passcode is asked for; then,
     * while the join asks for it, the preview of my video shows.
     */
    public void refreshStatus() {
        // The passcode check comes first. While a passcode is needed, only that prompt is posted,
        // even if a preview is also needed; the preview is posted by a later call once the
        // passcode is no longer needed.
        if (ZmDefaultConfInst.getBaseDefaultConfInst().isPasscodeNeeded()) {
            PassCodeInfo info = new PassCodeInfo();
            // The prompt asks for the passcode alone, with the name field hidden.
            info.setShowScreenName(false);
            info.setShowPassword(true);
            viewModel.getLiveDataMgr().<PassCodeInfo>getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_NAME_PASSWORD).setValue(info);
        } else if (ZmDefaultConfInst.getBaseDefaultConfInst().isVideoPreviewNeeded()) {
            viewModel.getLiveDataMgr().<Boolean>getJoinConfirmLiveData(ZmJoinConfirmMLiveDataType.SHOW_PREVIEW_VIDEO_DIALOG).setValue(true);
        }
    }

    @Override
    protected String getTAG() {
        return "NamePassCodeViewModel";
    }

    public void setNameAndPassCode(String name, String passcode) {
        this.name = name == null ? "" : name;
        this.passcode = passcode == null ? "" : passcode;
    }

    public void setShowNameInput(boolean showNameInput) {
        this.showNameInput = showNameInput;
    }

    public void submitNameAndPasscode(String name, String passcode) {
        setNameAndPassCode(name, passcode);
        // The stored fields are sent rather than the arguments, so a null name or passcode arrives
        // as the empty string.
        ConfInstManager.getInstance().getDefaultConfInst().onUserInputPassword(this.name, this.passcode, false);
    }
}
