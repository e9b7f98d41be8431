/*
 * Asks the user to confirm when the web requests a sign-in while someone is already signed in. The
 * task is built with the web's sign-in parameters, and run gets the foreground activity.
 * Confirming signs the current user out and then passes those parameters to the login helper;
 * cancelling only closes the dialog.
 */
package com.belrozo.videobox;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.proguard.ForegroundTask;
import us.zoom.proguard.ZmLoginHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The web asks to sign in while a user is signed in: the user may sign out and sign in as the web asks. */
public class WebLaunchedToLoginTask extends ForegroundTask {
    /**
     * The web's sign-in request, kept from construction until the user confirms.
     */
    private final PTAppProtos.WebLaunchedToLoginParam param;

    public WebLaunchedToLoginTask(String name, PTAppProtos.WebLaunchedToLoginParam param) {
        super(name);
        this.param = param;
    }

    @Override
    public void run(ZMActivity activity) {
        // Without a foreground activity nothing can host the dialog, so the request is dropped.
        if (activity == null) {
            return;
        }
        new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_web_launched_to_login)
                .setPositiveButton(R.string.zm_btn_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sign-out runs before the helper, so the helper starts from a signed-out
                        // state.
                        PTApp.getInstance().logout(0, false);
                        ZmLoginHelper.handleWebLaunchedToLogin(param);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create().show();
    }
}
