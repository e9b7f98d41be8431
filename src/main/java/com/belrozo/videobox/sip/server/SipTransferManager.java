/*
 * Static helpers for the phone engine's call transfer and the phone account's feature bits.
 * Transfer passes straight to the call manager singleton. The feature checks read the option bits
 * from getPBXFeatureOptions, which here always gives 0.
 */
package com.belrozo.videobox.sip.server;

/** Hands a phone call to another number through the phone engine. */
public final class SipTransferManager {
    private SipTransferManager() {
    }

    /**
     * Transfers the call to the number (its display form in displayName; type, the kind of number);
     * callType 0 transfers, 1 dials, 2 transfers from a meeting. False when the engine has no such call.
     */
    public static boolean transfer(String number, String displayName, String callId, int type, int callType) {
        // Only the call id, the number and callType reach the call manager; displayName and type
        // are not passed on. The result is the manager's own answer.
        return CmmSIPCallManager.getInstance().transferCall(callId, number, callType);
    }

    /** The phone account's feature options (bits): none without a cloud PBX account. */
    public static long getPBXFeatureOptions() {
        return 0;
    }

    /** Whether the account has the option (one bit of the feature options). */
    public static boolean isPBXFeatureOptions2(long option) {
        // Every bit of option must be set, so an option of 0b110 needs both bits. An option of 0
        // is always false. Since getPBXFeatureOptions returns 0, every check currently gives
        // false.
        return option != 0 && (getPBXFeatureOptions() & option) == option;
    }
}
