/*
 * Adds one entry point to UserConfPipModel: a host change is handed to its updateHostStatus with
 * the user data unchanged.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import us.zoom.proguard.ActiveUserData;

/** The users' model as the status proxies take it: a host change updates the host state. */
public class PipUserNameViewModel extends UserConfPipModel {
    public PipUserNameViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public void handleHostChanged(@NonNull ActiveUserData data) {
        updateHostStatus(data);
    }
}
