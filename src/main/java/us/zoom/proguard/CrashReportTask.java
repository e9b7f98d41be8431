/*
 * A ForegroundTask whose run shows a dialog with two buttons on the given activity. Neither choice
 * starts any further work.
 */
package us.zoom.proguard;

import android.content.DialogInterface;

import us.zoom.core.helper.ZMLog;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The app stopped last time: the user chooses whether the crash report is sent (no report server here: it is logged). */
public class CrashReportTask extends ForegroundTask {
    private static final String TAG = "CrashReportTask";

    public CrashReportTask(String name) {
        super(name);
    }

    @Override
    public void run(ZMActivity activity) {
        // Without an activity the dialog has nothing to attach to, so the task ends without
        // showing anything.
        if (activity == null) {
            return;
        }
        new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_crash_report)
                .setPositiveButton(R.string.zm_btn_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only an info line under TAG is written.
                        ZMLog.i(TAG, "crash report: no report server");
                    }
                })
                .setNegativeButton(R.string.zm_btn_dont_send, null)
                .create().show();
    }
}
