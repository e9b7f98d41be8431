/*
 * Eager singleton. Each of its three entry points writes one info line through ZMLog under the
 * class tag and then returns, and no sign-in state is kept between calls.
 */
package us.zoom.intunelib;

import us.zoom.core.helper.ZMLog;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Sign-in service stand-in for the device-management (Intune) build: this build is no such vendor build
 * (VendorUtils) and no management service is here, so signing in and out through it only log.
 */
public class ZmIntuneLoginManager {
    private static final String TAG = "ZmIntuneLoginManager";
    private static final ZmIntuneLoginManager instance = new ZmIntuneLoginManager();

    public static ZmIntuneLoginManager getInstance() {
        return instance;
    }

    public void doLogin(ZMActivity activity) {
        ZMLog.i(TAG, "doLogin: no device-management service");
    }

    public void doLogout() {
        ZMLog.i(TAG, "doLogout: no device-management service");
    }

    public void onMicrosoftAuthReturn(String authCode) {
        ZMLog.i(TAG, "onMicrosoftAuthReturn: no device-management service");
    }
}
