/*
 * Holds one sign-in address fixed at construction. login turns it into a view intent, copies the
 * caller's extras onto it and hands it to ActivityLauncher; logout only writes a log line.
 */
package us.zoom.thirdparty.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.thirdparty.login.ThirdPartyLogin;

/**
 * Sign-in service stand-in (no identity provider here): single sign-on opens the company's sign-in page in the
 * browser, whose answer would come back to the app as a link; signing out has no provider session to end.
 */
public class SsoLogin extends ThirdPartyLogin {
    private static final String TAG = "SsoLogin";

    private final String url;

    public SsoLogin(String url) {
        this.url = url;
    }

    @Override
    public void login(Activity activity, Bundle extras) {
        // A null activity or an empty or null address makes login a no-op, as with an SsoLogin
        // built without a bundle.
        if (activity == null || StringUtils.isEmptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityLauncher.startActivity(activity, intent);
    }

    @Override
    public void logout() {
        ZMLog.i(TAG, "logout: no provider session");
    }
}
