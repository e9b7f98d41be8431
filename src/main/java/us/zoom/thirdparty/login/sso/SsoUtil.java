/*
 * Builds an https address from a base domain: the scheme and trailing slashes are stripped, the
 * SSO domain is prefixed unless already there, then "/sso" and the extra query follow, with "?"
 * added only when missing.
 */
package us.zoom.thirdparty.login.sso;

import us.zoom.libtools.utils.StringUtils;

/** The company sign-in page's address: the SSO domain under the service's base domain, with the extra query. */
public class SsoUtil {
    public static String formatUrl(String baseUrl, String ssoDomain, String extra) {
        String host = StringUtils.safeString(baseUrl).replaceFirst("^[a-zA-Z]+://", "");
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // The prefix is never doubled: a base host "b.c" with domain "a" becomes "a.b.c", and a
        // base host already "a.b.c" stays as is.
        if (!StringUtils.isEmptyOrNull(ssoDomain) && !host.startsWith(ssoDomain + ".")) {
            host = ssoDomain + "." + host;
        }
        String url = "https://" + host + "/sso";
        if (!StringUtils.isEmptyOrNull(extra)) {
            url += (extra.startsWith("?") ? "" : "?") + extra;
        }
        return url;
    }
}
