/*
 * Dialog about breakout rooms closing, built from its arguments. The mode picks the message and
 * the buttons, and either a seconds count or a ready-made time string fills the message. The
 * arguments bundle also holds the live count: each update writes the new seconds into it. A
 * main-thread handler reposts a one-second tick while the mode is 0, so the count shown always
 * matches the stored one. Every path that starts the tick first removes a pending one, and
 * onDestroy removes it too.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.BOHelper;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The breakout rooms are closing: in a room (mode 0) it counts the seconds left and offers to go back to
 * the main session now; in the main session (mode 1) it tells the host how long the rooms stay open; an
 * invitation to go back to the main session (mode 2) shows the given time.
 */
public class ZmBOMeetingEndDialogFragment extends BaseDialogFragment {
    private static final String ARG_SECONDS = "seconds";
    private static final String ARG_TIME = "time";
    private static final String ARG_MODE = "mode";
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick reads the stored seconds and stores one less through updateWaitingSeconds, which
     * posts the next tick; the chain stops once the count reaches 1.
     */
    private final Runnable countdown = () -> updateWaitingSeconds(requireArguments().getInt(ARG_SECONDS) - 1);

    public static void showDialogFragment(@NonNull FragmentManager fm, int waitSeconds, boolean cancelable, int mode, String tag) {
        Bundle args = new Bundle();
        args.putInt(ARG_SECONDS, waitSeconds);
        show(fm, args, cancelable, mode, tag);
    }

    public static void showDialogFragment(@NonNull FragmentManager fm, String time, boolean cancelable, int mode, String tag) {
        Bundle args = new Bundle();
        args.putString(ARG_TIME, time);
        show(fm, args, cancelable, mode, tag);
    }

    /**
     * The mode goes into the same bundle as the seconds or the time; cancelable decides whether
     * back or an outside tap closes the dialog.
     */
    private static void show(FragmentManager fm, Bundle args, boolean cancelable, int mode, String tag) {
        ZmBOMeetingEndDialogFragment fragment = new ZmBOMeetingEndDialogFragment();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        fragment.show(fm, tag);
    }

    /** A new count of the seconds left while the dialog shows. */
    public void updateWaitingSeconds(int leftSeconds) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Keeping the count in the arguments rather than a field means the next tick, and a dialog
        // rebuilt later, both start from this value.
        args.putInt(ARG_SECONDS, leftSeconds);
        Dialog dialog = getDialog();
        if (dialog instanceof ZoomAlertDialog) {
            ((ZoomAlertDialog) dialog).setMessageText(getMessage(args));
        }
        // An update from outside restarts the one-second wait rather than adding a second tick.
        countDown(args);
    }

    /** In a room (mode 0) the seconds left go down by one each second, to 1. */
    private void countDown(Bundle args) {
        handler.removeCallbacks(countdown);
        // Example: starting at 3 shows 3, a second later 2, then 1, and no tick follows; a count
        // of 1 or less never ticks.
        if (args.getInt(ARG_MODE) == 0 && args.getInt(ARG_SECONDS) > 1) {
            handler.postDelayed(countdown, 1000);
        }
    }

    private String getMessage(Bundle args) {
        // A time string takes precedence over seconds; when built with a time and no seconds, the
        // plural's quantity is 0, because getInt defaults to 0.
        String time = args.containsKey(ARG_TIME) ? args.getString(ARG_TIME) : String.valueOf(args.getInt(ARG_SECONDS));
        return args.getInt(ARG_MODE) == 2 ? getString(R.string.zm_bo_msg_return_to_main_session, time)
                : getResources().getQuantityString(R.plurals.zm_bo_msg_rooms_close_in, args.getInt(ARG_SECONDS), time);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null || getActivity() == null) {
            // Without arguments or an activity, the base class's empty dialog is returned and no
            // tick starts.
            return createEmptyDialog();
        }
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(getActivity())
                .setTitle(R.string.zm_bo_btn_breakout)
                .setMessage(getMessage(args));
        // Mode 1 only informs, so it has just OK; the other modes offer to return to the main
        // session at once, and Cancel simply closes the dialog.
        if (args.getInt(ARG_MODE) == 1) {
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        } else {
            builder.setNegativeButton(R.string.zm_btn_cancel, null)
                    .setPositiveButton(R.string.zm_bo_btn_return_to_main_session, (dialog, which) -> BOHelper.returnToMainSession());
        }
        // The first tick is scheduled as the dialog is built, so the count starts moving without
        // any outside update.
        countDown(args);
        return builder.create();
    }

    @Override
    public void onDestroy() {
        // Drops a pending tick so that none runs against a destroyed fragment.
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
