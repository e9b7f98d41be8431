/*
 * A thin wrapper over Android's PhoneNumberUtils.
 */
package us.zoom.proguard;

import android.telephony.PhoneNumberUtils;

/** Phone numbers as typed, reduced to what is dialled. */
public class PhoneNumberHelper {
    /** The number's digits (and a leading +), without spaces, dashes or brackets. */
    public static String normalizeNumber(String number) {
        // Keypad letters become their digits, so "1-800-FLOWERS" gives "18003569377".
        return PhoneNumberUtils.normalizeNumber(number);
    }
}
