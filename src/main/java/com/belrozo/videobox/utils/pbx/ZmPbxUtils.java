/*
 * Reads, compares and formats phone numbers for the phone features. Short strings of digits only
 * count as extensions and pass through unchanged. Any other number is normalized or parsed with
 * PhoneNumberUtil, using the phone account's calling code from CmmSIPCallManager as the default
 * country. The formatting overloads all lead to the four-argument formatPhoneNumber, while the
 * E.164 and E.123 helpers go through LibPNWrapper instead.
 */
package com.belrozo.videobox.utils.pbx;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.EmergencyNumberUtils;
import com.belrozo.videobox.util.LibPNWrapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.StringUtils;

/**
 * Phone numbers as the phone part of the app reads and shows them: extensions (short numbers inside the
 * phone system) as given, other numbers through the phone-number library in the phone account's country.
 */
public final class ZmPbxUtils {
    /** Kinds of number (getSipNumberType). */
    public static final int NUMBER_TYPE_NONE = 0;
    public static final int NUMBER_TYPE_EXTENSION = 1;
    public static final int NUMBER_TYPE_PHONE = 2;

    private static final int MAX_EXTENSION_LENGTH = 6;

    private ZmPbxUtils() {
    }

    /**
     * Returns the account's calling code as text, so 1 becomes "1". It is read fresh on each call,
     * so a change of account country shows in the next format.
     */
    private static String myCountryCode() {
        return String.valueOf(CmmSIPCallManager.getInstance().getCountryCode());
    }

    /** The number without its spacing and punctuation: its digits, after a leading '+' if it has one. */
    public static String normalizeNumber(String number) {
        if (StringUtils.isEmptyOrNull(number)) {
            return "";
        }
        // Keeps only the digits, and the '+' is put back from the trimmed input. For example, " +1
        // (201) 555-0123" becomes "+12015550123", while "(201) 555-0123" becomes "2015550123".
        String digits = PhoneNumberUtil.normalizeDigitsOnly(number);
        return number.trim().startsWith("+") ? "+" + digits : digits;
    }

    /** A short number of digits only (up to six): an extension inside the phone system. */
    public static boolean isExtensionNumber(String number) {
        // The check runs on the trimmed raw input, not on the normalized one. So " 1001 " is an
        // extension, but "+1001" and "10-01" are not.
        return number != null && number.trim().matches("\\d{1," + MAX_EXTENSION_LENGTH + "}");
    }

    /** '+', the country code and the rest: at most 15 digits, none else. */
    public static boolean isE164Format(String number) {
        // There is no trimming, so a space or dash anywhere fails. "+12015550123" passes, "+0123"
        // fails on the leading zero, and "+1" fails because it has only one digit.
        return number != null && number.matches("\\+[1-9]\\d{1,14}");
    }

    /** 0 no number, 1 an extension, 2 a phone number. */
    public static int getSipNumberType(String number) {
        // Empty after normalizing means the input has no digits at all. So null, "" or "--" give
        // 0, "1001" gives 1, and "+1 201 555 0123" gives 2.
        if (StringUtils.isEmptyOrNull(normalizeNumber(number))) {
            return NUMBER_TYPE_NONE;
        }
        return isExtensionNumber(number) ? NUMBER_TYPE_EXTENSION : NUMBER_TYPE_PHONE;
    }

    /** Numbers that may always be called, with or without a phone plan: the emergency numbers. */
    public static boolean isWhiteListNumber(String number) {
        // The empty check comes first, so null or "" never reaches EmergencyNumberUtils.
        return !StringUtils.isEmptyOrNull(number) && EmergencyNumberUtils.isEmergencyNumber(number);
    }

    /** Whether the party has an account of this app: a chat id comes with one. */
    public static boolean hasZoomAccount(String jid) {
        return !StringUtils.isEmptyOrNull(jid);
    }

    /** Both are the same number (the same digits, or the same number written with and without the country code). */
    public static boolean isNumberMatched(String number, String otherNumber) {
        // Both sides are normalized first, so spacing and punctuation don't affect the result. A
        // wrapper result of 0 is what counts as a match.
        return LibPNWrapper.isNumberMatched(normalizeNumber(number), normalizeNumber(otherNumber), true) == 0;
    }

    public static String formatPhoneNumber(String number) {
        return formatPhoneNumber(number, false);
    }

    /** The number formatted nationally, internationally when asked or when it belongs to another country. */
    public static String formatPhoneNumber(String number, boolean international) {
        return formatPhoneNumber(number, myCountryCode(), "", international);
    }

    /**
     * The number read in the country (calling code) and area given, formatted nationally when it is of the
     * phone account's country, else (or when forceCountryCode) internationally; an extension, or what is
     * no valid number, as given.
     */
    public static String formatPhoneNumber(String number, String countryCode, String areaCode,
            boolean forceCountryCode) {
        if (StringUtils.isEmptyOrNull(number)) {
            return "";
        }
        if (isExtensionNumber(number)) {
            return number;
        }
        Phonenumber.PhoneNumber parsed = LibPNWrapper.parseNumber(number, countryCode, areaCode, false, false);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        // A number that doesn't parse, or parses to an invalid number, comes back exactly as
        // given, not as "".
        if (parsed == null || !util.isValidNumber(parsed)) {
            return number;
        }
        // Home means the parsed calling code equals the account's. Example with account code 1:
        // 2015550123 read as a +1 number formats as "(201) 555-0123". It formats as "+1
        // 201-555-0123" when forceCountryCode is set or the account code is another one.
        boolean home = parsed.getCountryCode() == CmmSIPCallManager.getInstance().getCountryCode();
        return util.format(parsed, forceCountryCode || !home
                ? PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL : PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }

    public static List<String> formatPhoneNumbers(List<String> numbers) {
        List<String> formatted = new ArrayList<>();
        // A null list gives an empty list. Otherwise there is one result per input, in the same
        // order, and a null entry becomes "".
        if (numbers != null) {
            for (String number : numbers) {
                formatted.add(formatPhoneNumber(number));
            }
        }
        return formatted;
    }

    /** The number as +&lt;country code&gt;&lt;number&gt;, read in the phone account's country; "" when it is none. */
    public static String formatPhoneNumberAsE164(String number) {
        return formatPhoneNumberAsE164(number, myCountryCode(), "");
    }

    public static String formatPhoneNumberAsE164(String number, String countryCode, String areaCode) {
        // Extensions come back unchanged rather than in E.164 form, so "1001" stays "1001".
        return isExtensionNumber(number) ? number : LibPNWrapper.formatE164(number, countryCode, areaCode);
    }

    /** The number as people write it (E.123), read in the phone account's country; "" when it is none. */
    public static String formatPhoneNumberAsE123(String number) {
        return isExtensionNumber(number) ? number : LibPNWrapper.formatE123(number, myCountryCode(), "");
    }
}
