/*
 * Adds nothing to ShareConfPipModel beyond a constructor that passes the view model on.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/** The share model as the status proxies take it (the picture-in-picture screen's share model). */
public class PipShareViewModel extends ShareConfPipModel {
    public PipShareViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }
}
