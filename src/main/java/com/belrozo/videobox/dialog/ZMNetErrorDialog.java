/*
 * Null-checks the activity and delegates. The fragment shown is a NetErrorDialog, not this
 * subclass, tagged with NetErrorDialog's name.
 */
package com.belrozo.videobox.dialog;

import us.zoom.uicommon.activity.ZMActivity;

/** The network error prompt under the name the IM service uses: NetErrorDialog shows it. */
public class ZMNetErrorDialog extends NetErrorDialog {
    public static void showDialog(ZMActivity activity, int errorCode) {
        if (activity != null) {
            NetErrorDialog.show(activity, errorCode);
        }
    }
}
