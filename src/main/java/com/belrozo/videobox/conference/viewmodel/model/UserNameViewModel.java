/*
 * Adds nothing of its own: built with the meeting screen's view model, it inherits the host-change
 * handling and user state of its parent.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipUserNameViewModel;

/** The user model of the meeting screen (users' events and names; the picture-in-picture screen registers its own under this name). */
public class UserNameViewModel extends PipUserNameViewModel {
    public UserNameViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }
}
