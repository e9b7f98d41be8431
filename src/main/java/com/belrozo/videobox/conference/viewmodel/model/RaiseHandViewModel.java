/*
 * Keeps no state. Each refresh asks NotificationMgr to rebuild the raised-hand notification with
 * the application's global context, so no activity is needed.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.util.NotificationMgr;

/** The raised hands a host or co-host follows: refreshing them brings the meeting's notification in line. */
public class RaiseHandViewModel extends BaseConfModel {
    public RaiseHandViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public void refreshRaiseHand() {
        NotificationMgr.refreshRaiseHandNotification(VideoBoxApplication.getGlobalContext());
    }
}
