/*
 * Builds and shows an alert dialog from the values fixed at construction, when the task runs on a
 * foreground activity. A null or empty title falls back to the stock sign-in-to-join title. The
 * message passes through StringUtils.safeString, so a null message still yields a dialog. The
 * positive button's listener keeps the activity and url and chooses between the login UI and the
 * url only when clicked. The negative button has no listener and only closes the dialog.
 */
package us.zoom.proguard;

import android.content.DialogInterface;

import com.belrozo.videobox.utils.im.IMUtils;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The meeting asks to sign in before joining: when it is to be shown, its title and message with a sign-in button
 * (the given sign-in page, else the app's sign-in screen).
 */
public class SignToJoinOptionTask extends ForegroundTask {
    private final String title;
    private final boolean isShow;
    private final String url;
    private final String message;

    public SignToJoinOptionTask(String name, String title, boolean isShow, String url, String message) {
        super(name);
        this.title = title;
        this.isShow = isShow;
        this.url = url;
        this.message = message;
    }

    @Override
    public void run(final ZMActivity activity) {
        // With no activity there is no window for the dialog, and isShow false skips the prompt
        // entirely.
        if (activity == null || !isShow) {
            return;
        }
        new ZoomAlertDialog.Builder(activity)
                .setTitle(StringUtils.isEmptyOrNull(title) ? activity.getString(R.string.zm_alert_sign_in_to_join_title_87408) : title)
                .setMessage(StringUtils.safeString(message))
                .setPositiveButton(R.string.zm_btn_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (StringUtils.isEmptyOrNull(url)) {
                            LoginUtil.showLoginUI(activity, false);
                        } else {
                            IMUtils.openUrl(activity, url);
                        }
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create().show();
    }
}
