/*
 * Marks a login as in progress for the whole life of the activity: the flag is set at creation and
 * cleared in onDestroy. A user who is already web-signed-on sees the screen close at once.
 * Otherwise a dialog that cannot be cancelled offers Sign in or Cancel. Sign in calls autoSignin,
 * checks the signed-on state, shows a toast on failure and finishes either way; Cancel only
 * finishes.
 */
package com.belrozo.videobox;

import android.content.DialogInterface;
import android.os.Bundle;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.proguard.ZmLoginHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

/**
 * The sign-in screen. Signing in goes through the engine's sign-in stand-in (PTApp), which signs in the
 * account its data file names; a login is in process while the screen is open.
 */
public class LoginActivity extends ZMActivity {
    public static final String EXTRA_SSO_TOKEN = "ssoToken";
    public static final String EXTRA_FROM_AUTH = "fromAuth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the early return so that the clear in onDestroy balances it on every path,
        // including the immediate finish.
        ZmLoginHelper.setInLoginProcess(true);
        if (PTApp.getInstance().isWebSignedOn()) {
            finish();
            return;
        }
        // setCancelable(false) ignores back presses and taps outside, so the dialog closes only
        // through one of its two buttons.
        new ZoomAlertDialog.Builder(this)
                .setTitle(R.string.zm_btn_login)
                .setMessage(R.string.zm_msg_sign_in_prompt)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signIn();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create().show();
    }

    private void signIn() {
        PTApp.getInstance().autoSignin();
        // The signed-on state is read back right after autoSignin; only a false result shows the
        // failure toast.
        if (!PTApp.getInstance().isWebSignedOn()) {
            ZmToast.show(this, R.string.zm_msg_sign_in_failed, 1);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        ZmLoginHelper.setInLoginProcess(false);
        super.onDestroy();
    }
}
