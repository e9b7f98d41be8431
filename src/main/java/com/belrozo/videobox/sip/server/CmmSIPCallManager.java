/*
 * Keeps the reported calls in a map by call id, filled by
 * SIPCallEventListenerUI.OnNewCallGenerate, and registers listeners on that same event sink.
 * Sign-in, mobile-use and block events only set flags. isPBXActive combines those flags with
 * isCloudPBXEnabled, which is always false, so calling is never enabled whatever the events say.
 * The country code comes from the device locale through libphonenumber.
 */
package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the client engine's phone (SIP) call manager (no native engine or phone server here): no
 * cloud PBX account is set up, so the account's country is the device's region; the calls are those
 * the engine reported (SIPCallEventListenerUI.OnNewCallGenerate), and a transfer is kept on its call.
 */
public class CmmSIPCallManager {
    private static final CmmSIPCallManager instance = new CmmSIPCallManager();

    /**
     * ConcurrentHashMap takes no null keys, which is why lookups check the id first. No method
     * here removes a call, so each reported call stays for the life of the process.
     */
    private final Map<String, CmmSIPCallItem> calls = new ConcurrentHashMap<>();
    private final ISIPCallConfigration callConfigration = new ISIPCallConfigration();
    private boolean signedIn;
    private boolean mobilePhoneUseEnabled;
    private boolean zoomPhoneBlocked;

    public static CmmSIPCallManager getInstance() {
        return instance;
    }

    /** Calling code of the phone account's country (1 for the US), 0 when the region has none. */
    public int getCountryCode() {
        // Example: a locale with country "US" gives 1 and "DE" gives 49; an unknown region gives
        // 0.
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry());
    }

    public CmmSIPCallItem getCallItemByCallID(String callId) {
        // A null id returns null here because ConcurrentHashMap.get throws on a null key.
        return callId == null ? null : calls.get(callId);
    }

    void addCall(CmmSIPCallItem call) {
        // Keyed by the item's own id; a second report with the same id replaces the first item.
        calls.put(call.getCallID(), call);
    }

    public void addListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
        // Listeners live on the event sink, so registering here or there has the same effect.
        SIPCallEventListenerUI.getInstance().addListener(listener);
    }

    public void removeListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
        SIPCallEventListenerUI.getInstance().removeListener(listener);
    }

    /** No cloud PBX account here. */
    public boolean isCloudPBXEnabled() {
        return false;
    }

    /** The cloud PBX account (extension...): none here. */
    public PhoneProtos.CloudPBX getCloudPBXInfo() {
        return null;
    }

    /** Whether a meeting runs in this process. */
    public boolean isInMeeting() {
        return ConfInstManager.getInstance().getBaseDefaultConfInst().isConfConnected();
    }

    public ISIPCallConfigration getSipCallConfigration() {
        return callConfigration;
    }

    /** Shows a short tip about the calls (the icon is for the call screen's own tip view). */
    public void showTip(String message, int durationMs, boolean closable, Drawable icon) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            // A duration over three seconds maps to Toast.LENGTH_LONG, anything else to
            // LENGTH_SHORT: 3000 gives short and 3001 gives long. Without an application context
            // nothing is shown.
            Toast.makeText(context, message, durationMs > 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /** Hands the call to the number (callType: 0 transfer, 1 dial, 2 from a meeting); false without such a call. */
    boolean transferCall(String callId, String number, int callType) {
        CmmSIPCallItem call = getCallItemByCallID(callId);
        // An unknown or null call id, or a null or empty number, leaves every call unchanged.
        if (call == null || number == null || number.isEmpty()) {
            return false;
        }
        call.setTransfer(number, callType);
        return true;
    }

    // The sign-in service's phone events: the phone account follows the client's sign-in; with no
    // cloud PBX account here the phone stays off whatever they say.

    public void onZoomLoginFinished() {
        signedIn = true;
    }

    public void onZoomLogoutFinished() {
        // Logging out of the client signs the phone out the same way an explicit logout does.
        logout();
    }

    /** Signs the phone out. */
    public void logout() {
        // Only the sign-in flag is cleared; the mobile-use and block flags keep their values.
        signedIn = false;
    }

    public void onMobileZoomPhoneUseEnabled(boolean enabled) {
        mobilePhoneUseEnabled = enabled;
    }

    public void onBlockZoomPhoneFunction() {
        // No method here clears the block, so it lasts for the life of the process.
        zoomPhoneBlocked = true;
    }

    public boolean isZoomPhoneBlocked() {
        return zoomPhoneBlocked;
    }

    /** The push service's phone sign-in status (0 none): nothing here uses it. */
    public void onZoomPhoneZPNSLoginStatus(int status) {
    }

    /** Whether the device is inside the account's service range (the emergency service's check): nothing here uses it. */
    public void setServiceRangeState(int state) {
    }

    /** Asks the phone server for my PBX account after the delay: there is no phone server, so the account stays none. */
    public void checkUserPbxInfo(long delayMs) {
    }

    /** Phone calls can be made: a cloud PBX account, usable on this device, not blocked. */
    public boolean isSipCallEnabled() {
        // Always false, since isCloudPBXEnabled returns false whatever the flags hold.
        return isCloudPBXEnabled() && mobilePhoneUseEnabled && !zoomPhoneBlocked;
    }

    /** The phone is signed in and usable. */
    public boolean isPBXActive() {
        // So this is always false too, even after sign-in.
        return signedIn && isSipCallEnabled();
    }

    /** The call's media (audio, or handed to another device): nothing here uses it. */
    public void setMediaMode(String callId, int mediaMode) {
    }

    /** Where the call is handed off to: there is no other device to hand it to. */
    public void setHandOffInfo(String callId, String handOffInfo) {
    }

    /** A call ended: it had no hand-off here. */
    public void checkHandOffWhenCallTerminated(String callId) {
    }
}
