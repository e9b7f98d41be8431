/*
 * Shows one alert fragment under a single fixed tag: each showMessage first dismisses whatever
 * AlertFragment holds that tag, then adds a new one. The message travels in the fragment's
 * arguments, so it is rebuilt after recreation. The cancelable flag is set on the fragment and
 * read back when the dialog is made.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The meeting screen's alert: one message with OK, one shown at a time (a new one replaces it).
 */
public class ConfAlertDialogHelper {
    private static final String TAG = ConfAlertDialogHelper.class.getName();
    private static final String ARG_MESSAGE = "message";

    private ConfAlertDialogHelper() {
    }

    public static void showAlert(@Nullable Activity activity, @Nullable FragmentManager fragmentManager, int messageId, boolean cancelable) {
        if (activity == null) {
            return;
        }
        // The resource id is resolved here with the activity, so the fragment only ever gets plain
        // text.
        showMessage(fragmentManager, activity.getString(messageId), cancelable);
    }

    public static void showMessage(@Nullable FragmentManager fragmentManager, @Nullable String message, boolean cancelable) {
        // Nothing is shown once the state is saved, because show commits a transaction and would
        // throw then.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        // Removing the old alert first keeps at most one alert under TAG.
        dismiss(fragmentManager);
        AlertFragment alert = new AlertFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        alert.setArguments(args);
        alert.setCancelable(cancelable);
        alert.show(fragmentManager, TAG);
    }

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        Fragment shown = fragmentManager == null ? null : fragmentManager.findFragmentByTag(TAG);
        // The instanceof check also covers a null manager or no fragment, and leaves any other
        // kind of fragment under this tag alone.
        if (shown instanceof AlertFragment) {
            ((AlertFragment) shown).dismissAllowingStateLoss();
        }
    }

    public static class AlertFragment extends BaseDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            return new ZoomAlertDialog.Builder(requireContext())
                    .setMessage(requireArguments().getString(ARG_MESSAGE))
                    .setCancelable(isCancelable())
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .create();
        }
    }
}
