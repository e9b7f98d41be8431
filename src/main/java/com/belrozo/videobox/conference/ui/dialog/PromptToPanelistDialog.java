/*
 * Prompts a webinar attendee to join as panelist or stay an attendee, sending the answer through
 * confirmChangeWebinarRole(true or false). A static 25-second CountDownTimer, started by
 * startChangeRoleTimer, bounds the prompt. When it finishes it sets timerExpired and dismisses any
 * showing instance; while the flag is set, show() does nothing and onCreateDialog returns an empty
 * dialog. The static fragmentManager, remembered in show() and onResume, lets the static
 * dismissMyself find the dialog by TAG and post its dismissal through the event task manager.
 * stopChangeRoleTimer, run after either answer, cancels the timer and is the only place
 * timerExpired is reset.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class PromptToPanelistDialog extends BaseDialogFragment {
    private static final String TAG = "ZmPromptToPanelistDialog";

    /**
     * Static and shared by all instances; startChangeRoleTimer cancels any previous timer first,
     * so at most one runs.
     */
    private static CountDownTimer countDownTimer;
    private static boolean timerExpired;
    /**
     * Held statically so the static dismissMyself can reach whichever manager last hosted the
     * dialog.
     */
    private static FragmentManager fragmentManager;

    public static void stopChangeRoleTimer() {
        ZMLog.i(TAG, "stopCountDownTimerForChangeWebinarRole");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing the flag lets a later show() display the prompt again.
        timerExpired = false;
    }

    public static void show(FragmentManager manager) {
        if (timerExpired) {
            return;
        }
        fragmentManager = manager;
        PromptToPanelistDialog dialog = new PromptToPanelistDialog();
        if (shouldShow(manager, TAG, null)) {
            // showNow commits immediately, so findFragmentByTag(TAG) in dismissMyself can find the
            // dialog right away.
            dialog.showNow(manager, TAG);
        }
    }

    public static void dismissMyself() {
        ZMLog.d(TAG, "dismissMyself: ");
        // Before any show() or onResume there is no manager to search, so there is nothing to
        // dismiss.
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof PromptToPanelistDialog) {
            ((PromptToPanelistDialog)fragment).dismissOnSinkStop();
        }
    }

    private void dismissOnSinkStop() {
        // The dismissal is posted as an EventAction; the instanceof check ensures dismiss is
        // called only when the element handed back is this dialog type.
        if (getEventTaskManager() == null) {
            return;
        }
        getEventTaskManager().post(new EventAction("sinkStopChangeWebinarRole") {
            @Override
            public void run(@NonNull IUIElement element) {
                if (!(element instanceof PromptToPanelistDialog)) {
                    return;
                }
                ((PromptToPanelistDialog) element).dismiss();
            }
        });
    }

    public static void startChangeRoleTimer() {
        stopChangeRoleTimer();
        ZMLog.d(TAG, "startCountDownTimerForChangeWebinarRole, timer = " + countDownTimer);
        // Total 25 * 1000 = 25000 ms with 1000 ms ticks that only log, so onFinish fires about 25
        // seconds after start.
        countDownTimer = new CountDownTimer(25 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ZMLog.i(TAG, "mCountDownTimer onTick");
            }

            @Override
            public void onFinish() {
                ZMLog.i(TAG, "mCountDownTimer onFinish");
                // The timer reference is cleared and the flag set before dismissing, so a show()
                // arriving afterwards is refused and a later stop has no finished timer to cancel.
                countDownTimer = null;
                timerExpired = true;
                dismissMyself();
            }
        };
        countDownTimer.start();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Once expired, even a recreated fragment produces only an empty dialog.
        if (activity == null || timerExpired) {
            return createEmptyDialog();
        }

        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity);

        // Neither back nor an outside touch can cancel, so the prompt ends only through a button
        // or the timer's dismissal.
        Dialog dialog = builder
                .setTitleResource(R.string.zm_alert_remind_promote_title_267230)
                .setMessageResource(R.string.zm_alert_remind_promote_content_267230)
                .setCancelable(false)
                .setVerticalButtons(true)
                .setPositiveButton(R.string.zm_btn_join_as_panelist_267230, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ConfInstManager.getInstance().getConfObj().confirmChangeWebinarRole(true);
                        // Stopping after answering cancels the pending expiry and resets the flag
                        // for any future prompt.
                        stopChangeRoleTimer();
                    }
                }).setNegativeButton(R.string.zm_btn_stay_as_attendee_267230, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        ConfInstManager.getInstance().getConfObj().confirmChangeWebinarRole(false);
                        stopChangeRoleTimer();
                    }
                }).create();

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing the static manager after resume keeps dismissMyself searching the current
        // activity's manager, for example after the activity is recreated.
        if (getActivity() != null) {
            fragmentManager = getActivity().getSupportFragmentManager();
        }
    }
}
