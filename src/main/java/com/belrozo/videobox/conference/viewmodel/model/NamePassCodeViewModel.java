package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/**
 * The join prompt for my name and the meeting passcode: what was entered and whether the name is asked
 * for; submitting hands them to the meeting.
 */
public class NamePassCodeViewModel extends BaseConfModel {
    private String name = "";
    private String passcode = "";
    private boolean showNameInput;

    public NamePassCodeViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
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
        ConfInstManager.getInstance().getDefaultConfInst().onUserInputPassword(this.name, this.passcode, false);
    }
}
