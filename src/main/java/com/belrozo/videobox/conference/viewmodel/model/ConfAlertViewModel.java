/*
 * Turns a string resource into a timed message tip posted on the dialog LiveData.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;

import us.zoom.libtools.lifecycle.MutableLiveData2;

/** The meeting screen's alerts: a message shown as a tip for the given time. */
public class ConfAlertViewModel extends BaseConfModel {
    public ConfAlertViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public void showAlertMessage(int messageResId, long durationMs) {
        // The id is resolved through the application, so an id that names no string fails here
        // before anything is posted.
        String message = VideoBoxApplication.getNonNullInstance().getString(messageResId);
        MutableLiveData2<TipParams> tip = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_NORMAL_MESSAGE_TIP);
        // With no LiveData for this tip type, nothing is shown and no error is raised.
        if (tip != null) {
            // The builder gets this class's name and the duration in milliseconds unchanged.
            tip.setValue(new TipParams.Builder(ConfAlertViewModel.class.getName(), durationMs).setMessage(message).build());
        }
    }
}
