/*
 * Turns a failed call's error code into a long toast: the generic unknown-error string with the
 * code appended in brackets, so code 42 reads as that text followed by " (42)".
 */
package us.zoom.proguard;

import android.app.Activity;
import android.widget.Toast;

import us.zoom.uicommon.widget.ToastHelper;
import us.zoom.videomeetings.R;

/**
 * Tells the user that a call from the meeting could not be made, with the error code.
 */
public class ZmConfActivityHelperHolder {
    public static void showCallError(Activity activity, long errorCode) {
        // A null or finishing activity gets no toast.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastHelper.show(activity, activity.getString(R.string.zm_alert_unknown_error) + " (" + errorCode + ")", Toast.LENGTH_LONG);
    }
}
