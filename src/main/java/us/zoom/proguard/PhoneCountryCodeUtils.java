/*
 * Parses the number with libphonenumber and turns the calling code it finds into a string.
 */
package us.zoom.proguard;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/** The calling code of an international number ("+34600..." gives "34"), or null. */
public class PhoneCountryCodeUtils {
    public static String getCountryCodeFromNumber(String number) {
        try {
            // With a null default region only numbers starting with "+" parse, so "0600 123 456"
            // throws and the method returns null.
            return String.valueOf(PhoneNumberUtil.getInstance().parse(number, null).getCountryCode());
        } catch (NumberParseException e) {
            return null;
        }
    }
}
