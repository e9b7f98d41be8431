/*
 * Abstract pair of entry points; SsoLogin implements it, opening a page from the given activity.
 */
package us.zoom.thirdparty.login;

import android.app.Activity;
import android.os.Bundle;

/** A third-party sign-in: starts it from a screen, and signs out of it. */
public abstract class ThirdPartyLogin {
    public abstract void login(Activity activity, Bundle extras);

    public abstract void logout();
}
