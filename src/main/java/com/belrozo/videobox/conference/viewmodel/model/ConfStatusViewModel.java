/*
 * Turns status-change commands from the engine into LiveData values chosen by command number, and
 * signals the toolbar and the payer reminder dialog through the meeting screen's LiveData.
 * handleUICommand acts only on status-change commands that carry a ConfCmdStatusResult. It picks
 * the LiveData by the command's number, writes a value derived from the result, and returns false
 * so the command is never consumed. The roster, co-host and refresh paths all end in refreshUI. A
 * LiveData that is missing for its type is skipped, never treated as an error.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ConfCmdStatusResult;
import us.zoom.proguard.UICommand;

/**
 * The meeting screen's status model: roster, hand and co-host changes refresh the toolbar, and the
 * engine's pay reminder asks the payer reminder prompt (for the host or a participant). The engine's recording
 * status (command 90: recording or not) and pay reminder (83: its value) go on to their command LiveData, which
 * the status proxy observes, and the end-to-end security code's change (185) and the host key's check (119: its
 * result) to the dialog proxy's; the command
 * still goes on to the other models.
 */
public class ConfStatusViewModel extends BaseConfModel {
    public ConfStatusViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd, T data) {
        if (cmd.getCmdInfo().getType() == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof ConfCmdStatusResult) {
            ConfCmdStatusResult result = (ConfCmdStatusResult) data;
            // Command 90 becomes a boolean, where any non-zero result is true: a result of 1 posts
            // true and 0 posts false.
            if (result.getCmd() == 90) {
                MutableLiveData2<Boolean> recording = getConfCmdLiveData(90);
                if (recording != null) {
                    recording.setValue(result.getRet() != 0);
                }
            } else if (result.getCmd() == 83 || result.getCmd() == 119) {
                MutableLiveData2<Long> reminder = getConfCmdLiveData(result.getCmd());
                if (reminder != null) {
                    reminder.setValue(result.getRet());
                }
            } else if (result.getCmd() == 185) {
                MutableLiveData2<Boolean> securityCode = getConfCmdLiveData(185);
                if (securityCode != null) {
                    securityCode.setValue(true);
                }
            }
        }
        // Returning false leaves the command unconsumed, whichever branch ran, so the other models
        // still receive it.
        return false;
    }

    /**
     * Posts true on every call. When the toolbar type has no LiveData, nothing is posted.
     */
    public void refreshUI() {
        MutableLiveData2<Boolean> refreshToolbar = getConfLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
        if (refreshToolbar != null) {
            refreshToolbar.setValue(true);
        }
    }

    public void refresh() {
        refreshUI();
    }

    public void handleAssignCoHost(@NonNull ActiveUserData data) {
        // Only a co-host change that concerns my own user refreshes the toolbar, matched on both
        // instance type and user id; changes for other users are ignored.
        if (ConfHelper.isMyself(data.getInstType(), data.getUserId())) {
            refreshUI();
        }
    }

    /** The value is the engine's reminder: non-zero when I am the host who pays. */
    public void handlePayReminder(long value) {
        // Any non-zero value shows the prompt and zero hides it: a value of 2 posts true. Nothing
        // happens when the dialog type has no LiveData.
        MutableLiveData2<Boolean> reminder = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_PAYER_REMINDER_DIALOG);
        if (reminder != null) {
            reminder.setValue(value != 0);
        }
    }
}
