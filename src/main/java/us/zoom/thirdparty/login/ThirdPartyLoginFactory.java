/*
 * Packs the SSO address into a Bundle under sso_url and unpacks it to build an SsoLogin; the type
 * argument does not change the result.
 */
package us.zoom.thirdparty.login;

import android.os.Bundle;

import us.zoom.thirdparty.login.sso.SsoLogin;

/** Makes the sign-in of a type from its bundle (for SSO, the sign-in page's address). */
public class ThirdPartyLoginFactory {
    public static final String ARG_SSO_URL = "sso_url";

    public static ThirdPartyLogin build(LoginType type, Bundle bundle) {
        // A null bundle, or the one from buildEmptySsoBundle, gives an SsoLogin with a null
        // address, whose login then does nothing.
        return new SsoLogin(bundle == null ? null : bundle.getString(ARG_SSO_URL));
    }

    public static Bundle buildEmptySsoBundle() {
        return new Bundle();
    }

    public static Bundle buildSsoBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SSO_URL, url);
        return bundle;
    }
}
