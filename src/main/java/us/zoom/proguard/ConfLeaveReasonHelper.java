/*
 * Pure static mapping with no state, so the same code always gives the same reason.
 */
package us.zoom.proguard;

/**
 * The leave reason told to the host app for a meeting's failure code: the meeting is locked (10) gives 6,
 * a meeting that needs sign-in or another account (23, 1139) gives 29; any other code is told as it is.
 */
public class ConfLeaveReasonHelper {
    public static int toLeaveReason(int confFailCode) {
        switch (confFailCode) {
            case 10:
                return 6;
            case 23:
            case 1139:
                return 29;
            default:
                // Example: 1139 gives 29 and 5 gives 5; no code is rejected.
                return confFailCode;
        }
    }
}
