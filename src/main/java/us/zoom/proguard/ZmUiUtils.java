/*
 * Adds a no-argument isLargeScreen to UIUtils that uses the global application context, and
 * answers false while that context is null.
 */
package us.zoom.proguard;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.libtools.utils.UIUtils;

/** UIUtils with the app's own context: whether the device's screen is large (a tablet's). */
public class ZmUiUtils extends UIUtils {

    public static boolean isLargeScreen() {
        return VideoBoxApplication.getGlobalContext() != null && isLargeScreen(VideoBoxApplication.getGlobalContext());
    }
}
