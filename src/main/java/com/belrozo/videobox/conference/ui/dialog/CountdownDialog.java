/*
 * Shows a countdown dialog built on BaseCountdownDialog. When its countdown starts, it asks the
 * activity's ConfMainViewModel to run a 5000 ms timer.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;

public class CountdownDialog extends BaseCountdownDialog {

    public static void showDialog(FragmentManager fm) {
        // A null manager means nothing is shown; the class-name tag lets callers find the shown
        // instance.
        if (fm == null) {
            return;
        }
        Bundle args = new Bundle();

        CountdownDialog dialog  = new CountdownDialog();
        dialog.setArguments(args);
        dialog.show(fm, CountdownDialog.class.getName());
    }

    @Override
    protected void onCountdownStart() {
        ConfMainViewModel viewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfMainViewModel.class.getName());
        // If no view model is found, no timer starts.
        if (viewModel != null) {
            viewModel.startTimer(5000L, true);
        }
    }
}
