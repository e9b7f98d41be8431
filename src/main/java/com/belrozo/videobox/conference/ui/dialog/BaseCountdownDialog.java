/*
 * Builds a dialog that cannot be cancelled, showing one large centered number fed by the main
 * model's seconds-left live data, and starts the count once in the dialog's life. The started flag
 * is saved and restored, so a recreated dialog (for example after rotation) does not start the
 * timer again. onCreateDialog restores the flag before onStart reads it.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * A dialog that shows the seconds left of the meeting screen's timer (the main model's) and closes when it
 * ends; the subclass starts the count when the dialog first shows.
 */
public abstract class BaseCountdownDialog extends BaseDialogFragment {
    private static final String KEY_STARTED = "countdownStarted";

    @Nullable
    private TextView secondsView;
    private boolean started;

    /** Starts the timer this dialog counts down. */
    protected abstract void onCountdownStart();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A fresh dialog has no saved state, so the flag starts false.
        started = savedInstanceState != null && savedInstanceState.getBoolean(KEY_STARTED);
        secondsView = new TextView(requireContext());
        secondsView.setGravity(Gravity.CENTER);
        secondsView.setTextSize(48);
        ConfMainViewModel viewModel = ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfMainViewModel.class.getName());
        if (viewModel != null) {
            // Any value of 0 or below closes the dialog instead of showing a number. For example,
            // 3 shows "3" and 0 dismisses. Without the model, no number ever shows and nothing
            // closes the dialog.
            viewModel.getTimerLeft().observe(this, seconds -> {
                if (seconds <= 0) {
                    dismissAllowingStateLoss();
                } else if (secondsView != null) {
                    secondsView.setText(String.valueOf(seconds));
                }
            });
        }
        return new ZoomAlertDialog.Builder(requireContext()).setCustomView(secondsView).setCancelable(false).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before the call, so later onStart calls, such as on return from the
        // background, never restart the timer.
        if (!started) {
            started = true;
            onCountdownStart();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STARTED, started);
    }
}
