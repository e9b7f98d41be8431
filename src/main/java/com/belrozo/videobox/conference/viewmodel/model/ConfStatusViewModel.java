package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.ActiveUserData;

/**
 * The meeting screen's status model: roster, hand and co-host changes refresh the toolbar, and the
 * engine's pay reminder asks the payer reminder prompt (for the host or a participant).
 */
public class ConfStatusViewModel extends BaseConfModel {
    public ConfStatusViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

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
        if (ConfHelper.isMyself(data.getInstType(), data.getUserId())) {
            refreshUI();
        }
    }

    /** The value is the engine's reminder: non-zero when I am the host who pays. */
    public void handlePayReminder(long value) {
        MutableLiveData2<Boolean> reminder = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_PAYER_REMINDER_DIALOG);
        if (reminder != null) {
            reminder.setValue(value != 0);
        }
    }
}
