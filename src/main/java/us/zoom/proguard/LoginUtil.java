/*
 * Starts LoginActivity either from a given context or from the activity currently in front,
 * optionally finishing that screen. Both launchLogin overloads differ only in the intent extra and
 * share launch. The restricted-login path signs out through PTApp first and then queues a dialog
 * that runs on a foreground ZMActivity. isRestrictedLogin is a pure check that decides whether
 * that path applies.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.model.ForegroundTaskManager;
import us.zoom.videomeetings.R;

/** Opens the sign-in screen, and handles the sign-in errors that end a session. */
public class LoginUtil {
    /** The sign-in error of an account whose admin restricts it to other clients. */
    public static final int ERROR_RESTRICTED_LOGIN = 1;

    public static void showLoginUI(Context context, boolean finishCurrent) {
        // With a null context, the application instance starts the activity. It is not an
        // Activity, so finishCurrent then has no effect.
        Context starter = context != null ? context : VideoBoxApplication.getNonNullInstance();
        ActivityLauncher.startActivity(starter, new Intent(starter, LoginActivity.class));
        if (finishCurrent && starter instanceof Activity) {
            ((Activity) starter).finish();
        }
    }

    /** Signs in with a single sign-on token the company's sign-in page gave. */
    public static void launchLogin(String ssoToken, boolean finish) {
        Intent intent = new Intent(VideoBoxApplication.getNonNullInstance(), LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_SSO_TOKEN, ssoToken);
        launch(intent, finish);
    }

    public static void launchLogin(boolean finish, boolean fromAuth) {
        Intent intent = new Intent(VideoBoxApplication.getNonNullInstance(), LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_FROM_AUTH, fromAuth);
        launch(intent, finish);
    }

    private static void launch(Intent intent, boolean finish) {
        // The front activity is preferred as the starter. When there is none, the application
        // starts the intent and nothing is finished, even with finish set to true.
        ZMActivity front = ZMActivity.getFrontActivity();
        ActivityLauncher.startActivity(front != null ? front : VideoBoxApplication.getNonNullInstance(), intent);
        if (finish && front != null) {
            front.finish();
        }
    }

    public static boolean isRestrictedLogin(int errorCode, boolean notifyMsg) {
        // True only when notifyMsg is set and the code equals ERROR_RESTRICTED_LOGIN. For example,
        // (1, true) gives true, while (1, false) and (2, true) give false.
        return notifyMsg && errorCode == ERROR_RESTRICTED_LOGIN;
    }

    /** Signs out, then tells it on the next screen in front. */
    public static void showRestrictedLoginErrorAndLogout(final int errorCode) {
        // Logout is requested before the dialog is queued. The false argument and the error code
        // are passed to PTApp as given.
        PTApp.getInstance().logout(errorCode, false);
        // The dialog is not shown here directly. The task is posted and receives the ZMActivity it
        // runs on as the dialog's context.
        ForegroundTaskManager.getInstance().postTask(new ForegroundTask("RestrictedLogin") {
            @Override
            public void run(ZMActivity activity) {
                // The error code is the format argument of the restricted-login message. The OK
                // button has a null listener, so it only closes the dialog.
                new ZoomAlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.zm_msg_login_restricted, errorCode))
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .create().show();
            }
        });
    }

    /** What the blocked link asked for: the engine's pending link action. */
    public static String getAppProtocolBlockedInfo() {
        // The engine's pending URL action is passed through StringUtils.safeString before it is
        // returned.
        return StringUtils.safeString(PTApp.getInstance().getUrlAction());
    }
}
