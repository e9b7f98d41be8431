/*
 * Looks up service web addresses from PTApp by numeric URL type and turns a null answer into an
 * empty string through StringUtils.safeString, so callers can test isEmpty without a null check.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.PrivacyUrlHelper;

/** Addresses of the account service's web pages (none without a service: "" each). */
public class WebUrlHelper {
    public static String getWebDomain() {
        return StringUtils.safeString(PTApp.getInstance().getURLByType(0));
    }

    public static String getPrivacyPolicyUrl() {
        return StringUtils.safeString(PTApp.getInstance().getURLByType(PrivacyUrlHelper.isPrimaryUrlType() ? 20 : 21));
    }
}
