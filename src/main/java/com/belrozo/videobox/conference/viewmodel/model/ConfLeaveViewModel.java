/*
 * Adds to the inherited leave handling one entry point that reports a reason and then leaves.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

/** The meeting screen's leave requests (see {@link ConfViewModel}), with the leave for a reason the host app is told. */
public class ConfLeaveViewModel extends ConfViewModel {
    public ConfLeaveViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /** I leave the meeting for the reason, which the host app is told first. */
    public void leaveWithReason(String reason) {
        // Goes through getConfInst rather than the default instance; the leave afterwards is the
        // plain NORMAL_LEAVE_MEETING_BTN action.
        ConfInstManager.getInstance().getConfInst().notifyConfLeaveReason(reason, true);
        handleLeaveAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
    }
}
