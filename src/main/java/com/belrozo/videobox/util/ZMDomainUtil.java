/*
 * Derives host names from service addresses. getMainDomain returns the host cached by
 * initMainDomain; until that is set, it computes the host of the web domain again on every call.
 */
package com.belrozo.videobox.util;

import android.net.Uri;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.libtools.utils.StringUtils;

/**
 * The service's domains: the web domain (WebUrlHelper's) and the main domain, the host of the engine's web
 * address of the given type once set, else of the web domain.
 */
public class ZMDomainUtil {
    /**
     * Set only by initMainDomain; an empty value, from a missing or hostless address, makes
     * getMainDomain fall back.
     */
    private static String mainDomain;

    public static String getWebDomain() {
        return WebUrlHelper.getWebDomain();
    }

    public static String getMainDomain() {
        if (!StringUtils.isEmptyOrNull(mainDomain)) {
            return mainDomain;
        }
        return hostOf(getWebDomain());
    }

    public static void initMainDomain(int type) {
        mainDomain = hostOf(PTApp.getInstance().getURLByType(type));
    }

    private static String hostOf(String url) {
        if (StringUtils.isEmptyOrNull(url)) {
            return "";
        }
        String host = Uri.parse(url.contains("://") ? url : "https://" + url).getHost();
        return StringUtils.safeString(host);
    }
}
