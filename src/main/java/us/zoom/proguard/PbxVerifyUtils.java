/*
 * Static helper that cannot be instantiated. It combines the call's verify status with membership
 * of the number in the verified list.
 */
package us.zoom.proguard;

import java.util.List;

/** Whether a party's number shows as verified on a call. */
public final class PbxVerifyUtils {
    /** The call's verify status when the phone server verified its numbers. */
    public static final int VERIFY_STATUS_VERIFIED = 1;

    private PbxVerifyUtils() {
    }

    /** Verified when the call is verified and the number is among those the server verified. */
    public static boolean isVerified(String number, List<String> verifiedNumbers, int callVerifyStatus) {
        // All four conditions must hold. For example, status 1, number "123" and the list ["123"]
        // give true, status 0 gives false whatever the list holds, and a null number or list also
        // gives false.
        return callVerifyStatus == VERIFY_STATUS_VERIFIED && number != null && verifiedNumbers != null
                && verifiedNumbers.contains(number);
    }
}
