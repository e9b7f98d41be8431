/*
 * Asks whether to keep annotations when the main session stops a share, in an alert that cannot be
 * cancelled and whose title counts down from 30 seconds. The timer and its flags are static, so
 * one timer serves whichever instance is showing. startCountDownTimer replaces any running timer.
 * Each tick posts UPDATE_SAVE_ANNOTATIONS_DIALOG with the milliseconds left through ConfStateMgr,
 * and the finish posts DISMISS_SAVE_ANNOTATIONS_DIALOG with true. onResume replays that dismiss
 * message while the finish flag is still set, and subclasses receive the button choice through
 * onSaveDecision.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfNativeMsg;
import us.zoom.proguard.ConfNativeMsgInfo;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * 子会议室主session结束共享时，存标注弹窗
 */
public abstract class BaseSaveAnnotationsDialog extends BaseDialogFragment {

    private static final String TAG = "ZmBaseSaveAnnotationsDialog";

    /**
     * Set only when the timer finishes. It is cleared by stopCountDownTimer or after onResume
     * replays the dismiss message, so the next onResume sends that message again once.
     */
    protected static boolean needStopChangeWebinarRole = false;
    /**
     * Once set, this class never clears it; it becomes the payload of the dismiss message that
     * onResume replays.
     */
    protected static boolean timerFinished = false;

    /**
     * Holds the last time the timer reported, which onCreateDialog reads for the first title. It
     * is reset to 0 on finish, so a dialog created afterwards shows 0 seconds.
     */
    protected static long remainingMillis;
    protected static CountDownTimer countDownTimer = null;
    /**
     * Defaults to true, while annotationsSaveAllowed defaults to false until
     * setAnnotationsSaveAllowed is called; this class only stores both flags.
     */
    protected static boolean saveDialogEnabled = true;
    protected static boolean annotationsSaveAllowed;

    /**
     * Each instance holds its own value. onCreateDialog may switch it to the whiteboard variant,
     * and updateCountdownText keeps formatting whichever resource was chosen.
     */
    protected int titleRes = R.string.zm_bo_msg_stop_share_by_main_session_title_222609;

    public static void startCountDownTimer() {
        // Cancelling first keeps a single timer alive. It also clears needStopChangeWebinarRole,
        // so a finish from an earlier round is not replayed.
        stopCountDownTimer();
        ZMLog.d(TAG, "startCountDownTimer, timer = " + countDownTimer);
        remainingMillis = 30 * 1000;
        // Runs 30 s in total with a 1 s interval, so a tick carrying the milliseconds left arrives
        // about once per second.
        countDownTimer = new CountDownTimer(remainingMillis, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 17400 ms logs as 17 s.
                ZMLog.i(TAG, "mCountDownTimer onTick wait " + millisUntilFinished / 1000 + "s");
                ConfStateMgr.getInstance().dispatchMessage(new ConfNativeMsg(new ConfNativeMsgInfo(0, ZmConfNativeMsgType.UPDATE_SAVE_ANNOTATIONS_DIALOG),
                        millisUntilFinished));
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                ZMLog.i(TAG, "mCountDownTimer onFinish");
                // The flags are set around the dispatch and the reference is dropped, so a later
                // stopCountDownTimer finds nothing to cancel.
                timerFinished = true;
                ConfStateMgr.getInstance().dispatchMessage(new ConfNativeMsg(new ConfNativeMsgInfo(0, ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG),
                        true));
                needStopChangeWebinarRole = true;
                countDownTimer = null;
                remainingMillis = 0;
            }
        };

        countDownTimer.start();
    }

    public static void stopCountDownTimer() {
        ZMLog.i(TAG, "stopCountDownTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        needStopChangeWebinarRole = false;
    }

    public static void setSaveDialogEnabled(boolean enabled) {
        saveDialogEnabled = enabled;
    }

    public static void setAnnotationsSaveAllowed(boolean allowed) {
        annotationsSaveAllowed = allowed;
    }

    public static boolean isSaveDialogEnabled() {
        return saveDialogEnabled;
    }

    public static boolean isAnnotationsSaveAllowed() {
        return annotationsSaveAllowed;
    }

    /**
     * Formats titleRes with whole seconds, e.g. 12900 ms shows 12. Nothing changes unless the
     * current dialog is a ZoomAlertDialog, which is not the case before onCreateDialog has run.
     */
    protected void updateCountdownText(long countDownRemainingMillis) {
        Dialog dialog = getDialog();
        if (dialog instanceof ZoomAlertDialog) {
            ZoomAlertDialog zoomDialog = ((ZoomAlertDialog) dialog);
            String title = VideoBoxApplication.getNonNullInstance()
                    .getString(titleRes, countDownRemainingMillis / 1000);
            zoomDialog.updateTitle(title);
        }
    }

    /**
     * Receives (false, false) from the do-not-save button and (true, true) from the OK button;
     * this class produces no other combination.
     */
    protected abstract void onSaveDecision(boolean save, boolean saveAll);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AnnotationSession session = AnnoUtil.getAnnoSession();
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        // The whiteboard title is chosen only when an annotation session and manager both exist
        // and the manager reports whiteboard sharing; otherwise the default share title stays.
        if (session != null && annotationInstance != null && annotationInstance.getAnnoDataMgr().isSharingWhiteboard()) {
            titleRes = R.string.zm_bo_msg_stop_whiteboard_share_by_main_session_title_222609;
        }
        // remainingMillis may already be partly used up, so a dialog recreated mid-countdown
        // starts from the current value rather than 30.
        String title = getString(titleRes, remainingMillis / 1000);
        Dialog dialog = new ZoomAlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle((CharSequence) title)
                .setMessage(R.string.zm_bo_msg_stop_share_by_main_session_desc_222609)
                .setNegativeButton(R.string.zm_btn_do_not_save_222609, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSaveDecision(false, false);
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSaveDecision(true, true);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it. Together with setCancelable(false) and no
        // cancel on outside touch, the dialog closes only through its buttons or a programmatic
        // dismiss.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        // Replays the dismiss with timerFinished, then clears the flag so the replay fires at most
        // once per finish.
        if (needStopChangeWebinarRole) {
            ConfStateMgr.getInstance().dispatchMessage(new ConfNativeMsg(new ConfNativeMsgInfo(0, ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG),
                    timerFinished));
            needStopChangeWebinarRole = false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ZMLog.i(TAG, "onDismiss, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        super.onDismiss(dialog);
    }
}
