/*
 * Adds no state or behavior: it passes the view model to the picture-in-picture share model and
 * inherits everything else from it.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipShareViewModel;

/** The share model of the meeting screen (the picture-in-picture screen registers its own under this name). */
public class ShareViewModel extends PipShareViewModel {
    public ShareViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }
}
