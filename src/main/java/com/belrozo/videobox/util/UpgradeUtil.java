/*
 * Opens the app's store page through a market: URL built from the activity's package name; a null
 * activity does nothing.
 */
package com.belrozo.videobox.util;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.activity.ZMActivity;

/** Upgrading the app: its page in the device's app store. */
public class UpgradeUtil {
    public static void upgrade(ZMActivity activity) {
        if (activity != null) {
            UIUtils.openUrl(activity, "market://details?id=" + activity.getPackageName());
        }
    }
}
