/*
 * Static check that cannot be instantiated. It delegates to the SIP call manager singleton on
 * every call, so the answer follows the account's current state.
 */
package us.zoom.proguard;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

/** What the phone account lets the user do on this device. */
public final class PbxFeatureUtils {
    private PbxFeatureUtils() {
    }

    /** Phone calls on a mobile device need a cloud phone account. */
    public static boolean isMobileZoomPhoneEnabled() {
        // Queried each time rather than cached, so a change to the account shows on the next call.
        return CmmSIPCallManager.getInstance().isCloudPBXEnabled();
    }
}
