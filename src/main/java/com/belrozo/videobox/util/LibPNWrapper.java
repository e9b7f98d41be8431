/*
 * Parses, validates, compares, classifies and formats phone numbers with libphonenumber. Each
 * number comes as text with an optional country code, given as a numeric calling code or as region
 * letters, and an optional area code. parseNumber is the core: the proto builder, the validity
 * check, the six-argument isNumberMatched and both formatters all go through it, and the
 * formatters render its result through the private format helper. Formatted strings are kept in a
 * static concurrent map keyed by every input and flag. setMyCountryCode stores the caller's own
 * codes, which formatE123 compares against, and it empties that map whenever either code changes.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.MatchType;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonemetadata.NumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber.CountryCodeSource;
import com.google.i18n.phonenumbers.ShortNumberInfo;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.services.ServiceLocator;
import us.zoom.proguard.ExceptionReporter;

public class LibPNWrapper {

    private static final String TAG = "LibPNWrapper";

    /**
     * Region code libphonenumber uses for an unknown region; with it, parsing succeeds only when
     * the number itself carries a calling code.
     */
    private static final String UNKNOWN_REGION = "ZZ";

    /**
     * Shared across threads; keys come from getCacheKey and values are E.164 or E.123 strings.
     * Entries are removed only all at once, by setMyCountryCode.
     */
    private static final ConcurrentHashMap<String, String> sFormattedNumberCache =
            new ConcurrentHashMap<String, String>();
    /**
     * Patterns tried by formatByPattern when formatting calling code 1: a ten-digit national
     * number like 6505550100 becomes (650) 555-0100, and a seven-digit one like 5550100 becomes
     * 555-0100.
     */
    private static final List<NumberFormat> sUSNumberFormat = new ArrayList<>();

    static {
        sUSNumberFormat.add(NumberFormat.newBuilder().setPattern("(\\d{3})(\\d{3})(\\d{4})").setFormat("($1) $2-$3"));
        sUSNumberFormat.add(NumberFormat.newBuilder().setPattern("(\\d{3})(\\d{4})").setFormat("$1-$2"));
    }

    /**
     * Caller's own calling code and area code, zero until setMyCountryCode runs; formatE123 reads
     * sMyCountryCode to choose between international and national form.
     */
    private static int sMyCountryCode;
    private static int sMyAreaCode;

    /**
     * isNational swaps the library's own grouping for the fixed patterns above, but only for
     * calling code 1; every other number, and every call with isNational false, uses the standard
     * format.
     */
    private static String format(PhoneNumber number, PhoneNumberFormat format, boolean isNational) {
        String result;
        if (isNational && number.getCountryCode() == 1 && sUSNumberFormat != null) {
            // special handle for US number format
            result = PhoneNumberUtil.getInstance().formatByPattern(number, format, sUSNumberFormat);
        } else {
            result = PhoneNumberUtil.getInstance().format(number, format);
        }
        return result;
    }

    /**
     * Joins all five inputs with commas, with flags written as 1 or 0, so one number formatted as
     * E.164 and as E.123, or as national and as international, gets separate entries; a null code
     * prints as "null".
     */
    @NonNull
    private static String getCacheKey(@NonNull String number, String countryCode, String areaCode,
                                      boolean isE123, boolean isNational) {
        return String.format("%s,%s,%s,%s,%s", number, countryCode, areaCode, isE123 ? "1" : "0", isNational ? "1" : "0");
    }

    @Nullable
    private static String getFormattedNumberFromCache(String number, String countryCode, String areaCode,
                                                      boolean isE123, boolean isNational) {
        // Empty numbers are never cached, so lookups for them always miss.
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        return sFormattedNumberCache.get(getCacheKey(number, countryCode, areaCode, isE123, isNational));
    }

    private static void putFormattedNumberToCache(String number, String countryCode, String areaCode,
                                                  boolean isE123, boolean isNational, String formattedNumber) {
        if (TextUtils.isEmpty(number)) {
            return;
        }

        sFormattedNumberCache.put(getCacheKey(number, countryCode, areaCode, isE123, isNational), formattedNumber);
    }

    /**
     * Tries looser readings in turn and returns the first that holds, or null. It first parses the
     * bare number in the derived region, then parses it with the area code prepended. Unless
     * keepRawInput is set, it then runs possible-number checks on each of those. Last, if
     * normalizePhoneNumber is set and the input was not rejected as too long, it builds a number
     * from the bare digits. With keepRawInput, only strictly valid numbers or valid short numbers
     * come back. Whenever both parses survive, the bare parse wins.
     */
    @Nullable
    public static PhoneNumber parseNumber(String number, String countryCode, String areaCode,
                                          boolean keepRawInput, boolean normalizePhoneNumber) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        String retNum = number;
        PhoneNumber parsedNumber = null;
        PhoneNumber parsedAreaCodeNumber = null;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        ShortNumberInfo snInfo = ShortNumberInfo.getInstance();

        boolean valid = false;
        boolean tooLong = false;

        // Alpha number is considered as invalid number.
        if (phoneUtil.isAlphaNumber(number)) {
            return null;
        }

        if (areaCode == null) {
            areaCode = "";
        }

        String regionCode;
        // countryCode may be empty, region letters, or a numeric calling code mapped to its main
        // region, e.g. "44" to GB; the library maps an unknown calling code to ZZ.
        if (TextUtils.isEmpty(countryCode)) {
            regionCode = UNKNOWN_REGION;
        } else if (!TextUtils.isDigitsOnly(countryCode)) {
            regionCode = countryCode;
        } else {
            // Digits that don't fit an int, such as a very long code, make parseInt throw; the
            // failure is logged, reported if a reporter is registered, and the region falls back
            // to ZZ.
            try {
                regionCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode));
            } catch (Exception e) {
                ZMLog.e(TAG, e, "[parseNumber]parseInt: %s, num:%s, cc:%s, ac:%s", e.getMessage(), number,
                        countryCode, areaCode);
                ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                if (exceptionReporter != null) {
                    exceptionReporter.reportException(Thread.currentThread(), e,
                            TAG + " [parseNumber]parseInt: %s, num:%s, cc:%s, ac:%s",
                            e.getMessage(),
                            number,
                            countryCode,
                            areaCode);
                }
                regionCode = UNKNOWN_REGION;
            }
        }

        // Upper-casing lets lower-case letters such as "gb" match the library's region keys.
        regionCode = regionCode.toUpperCase(Locale.US);
        try {
            // parseAndKeepRawInput also records the raw text and the source of the calling code,
            // which formatE123 checks later; a valid short number for the region counts as valid
            // too.
            parsedNumber = phoneUtil.parseAndKeepRawInput(number, regionCode);
            if (phoneUtil.isValidNumber(parsedNumber) || snInfo.isValidShortNumber(parsedNumber)) {
                valid = true;
            }
        } catch (NumberParseException e) {
            // TOO_LONG is remembered so the digit-only fallback below is skipped for over-long
            // input; any parse error leaves parsedNumber null.
            if (e.getErrorType() == NumberParseException.ErrorType.TOO_LONG) {
                tooLong = true;
            }
            ZMLog.i(TAG, "parseNumber1: %s, num:%s, cc:%s, ac:%s", e.getMessage(), number, regionCode, areaCode);
        }

        if (!valid && !TextUtils.isEmpty(areaCode)) {
            try {
                // Prepending covers local numbers dialed without their area code, e.g. area code
                // 650 and 5550100 are parsed as 6505550100; an invalid but successful parse is
                // kept for the possible-number check below.
                parsedAreaCodeNumber = phoneUtil.parseAndKeepRawInput(areaCode + number, regionCode);
                if (phoneUtil.isValidNumber(parsedAreaCodeNumber)
                        || snInfo.isValidShortNumber(parsedAreaCodeNumber)) {
                    // the valid number with the area code is the result
                    parsedNumber = null;
                    valid = true;
                }
            } catch (NumberParseException e) {
                ZMLog.i(TAG, "parseNumber2: %s, num:%s, cc:%s, ac:%s", e.getMessage(), number, regionCode, areaCode);
            }
        }

        // if still cannot parse phone number try to check if the number is
        // possible number
        // if number is possible number then phone number is valid and parsedNumber
        // will not be NULL
        if (!valid && !keepRawInput && parsedNumber != null) {
            // Possible-number checks look at length only, so numbers of a plausible length, a
            // local-only length or an unknown calling code are accepted; anything else is dropped
            // so the return cannot pick it.
            PhoneNumberUtil.ValidationResult validationResult = phoneUtil.isPossibleNumberWithReason(parsedNumber);

            if (validationResult == PhoneNumberUtil.ValidationResult.IS_POSSIBLE ||
                    validationResult == PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY ||
                    validationResult == PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE ||
                    snInfo.isPossibleShortNumber(parsedNumber)) {
                valid = true;
            } else {
                parsedNumber = null;
            }
        }

        // if still cannot parse phone number try to check if the number is
        // possible number
        // if number is possible number then phone number is valid and parsedAreaCodeNumber
        // will not be NULL
        if (!valid && !keepRawInput && parsedAreaCodeNumber != null) {
            // Same rule applied to the area-code variant; it runs only when the bare number failed
            // its own check.
            PhoneNumberUtil.ValidationResult validationResult =
                    phoneUtil.isPossibleNumberWithReason(parsedAreaCodeNumber);

            if (validationResult == PhoneNumberUtil.ValidationResult.IS_POSSIBLE ||
                    validationResult == PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY ||
                    validationResult == PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE ||
                    snInfo.isPossibleShortNumber(parsedAreaCodeNumber)) {
                valid = true;
            } else {
                parsedAreaCodeNumber = null;
            }
        }

        if (!valid && !keepRawInput && normalizePhoneNumber && !tooLong) {
            // Extract only number digits. Do not care whether is a correct
            // phone number.
            parsedAreaCodeNumber = new PhoneNumber();

            retNum = PhoneNumberUtil.normalizeDigitsOnly(number);
            if (!TextUtils.isEmpty(retNum)) {
                // Under ZZ the country code field stays unset, so formatE164 later rejects this
                // result.
                if (!UNKNOWN_REGION.equals(regionCode)) {
                    parsedAreaCodeNumber.setCountryCode(phoneUtil.getCountryCodeForRegion(regionCode));
                }

                // Leading zeros vanish once the digits become a long, so they are counted and
                // stored in the number's leading-zero fields; e.g. "0012345" gives nLeadingZeros 2
                // and national number 12345, which getPhoneNumberProto turns back into "0012345".
                int nLeadingZeros = 0;
                char[] inChars = retNum.toCharArray();
                for (int k = 0; k < inChars.length; k++) {
                    if (inChars[k] == '0') {
                        nLeadingZeros++;
                    } else {
                        break;
                    }
                }
                // a number made only of zeros is not given leading zeros
                if (nLeadingZeros >= inChars.length) {
                    nLeadingZeros = 0;
                }

                try {
                    // Digit strings beyond the long range, e.g. 20 digits, make parseLong throw;
                    // valid then stays false and the method returns null.
                    parsedAreaCodeNumber.setNationalNumber(Long.parseLong(retNum));
                    valid = true;
                } catch (Exception e) {
                    // ignored
                }

                if (nLeadingZeros > 0) {
                    parsedAreaCodeNumber.setNumberOfLeadingZeros(nLeadingZeros);
                    parsedAreaCodeNumber.setItalianLeadingZero(true);
                } else {
                    parsedAreaCodeNumber.clearNumberOfLeadingZeros();
                    parsedAreaCodeNumber.clearItalianLeadingZero();
                }
            }
        }

        ZMLog.i(TAG, "parseNumber result:%b, num:%s, cc:%s, ac:%s", valid, retNum, regionCode, areaCode);
        return valid ? (parsedNumber == null ? parsedAreaCodeNumber : parsedNumber) : null;
    }

    /**
     * The national number is rebuilt as text with its leading zeros restored, e.g. national number
     * 612345678 with one leading zero becomes "0612345678". It is then packed with the calling
     * code, extension and raw input into serialized PhoneProtos bytes. The digit-only fallback is
     * off, so only valid or possible numbers yield bytes.
     */
    @Nullable
    public static byte[] getPhoneNumberProto(String phoneNumber, String countryCode, String areaCode) {
        ZMLog.i(TAG, "getPhoneNumberProto, num:%s, cc:%s, ac:%s", phoneNumber, countryCode, areaCode);
        PhoneNumber phoneNum = parseNumber(phoneNumber, countryCode, areaCode, false, false);
        if (phoneNum == null) {
            return null;
        }
        StringBuilder sbNsn = new StringBuilder();
        if (phoneNum.isItalianLeadingZero()) {
            int nLeadingZeros = phoneNum.getNumberOfLeadingZeros();
            for (int k = 0; k < nLeadingZeros; k++) {
                sbNsn.append('0');
            }
        }
        sbNsn.append(phoneNum.getNationalNumber());
        return PhoneProtos.PhoneNumber.newBuilder()
                .setCountryCode(String.valueOf(phoneNum.getCountryCode()))
                .setNationalNumber(sbNsn.toString())
                .setExtensionNumber(phoneNum.getExtension())
                .setRawInput(phoneNum.getRawInput())
                .build()
                .toByteArray();
    }

    /**
     * Returns 0 for the same number, 1 when either side is empty or can't be parsed, and 2
     * otherwise. Identical text with identical codes returns 0 without parsing. Otherwise both
     * sides are parsed with the digit-only fallback on and compared by the library. Only
     * EXACT_MATCH gives 0, so a match on the national part alone gives 2.
     */
    public static int isNumberMatched(String num1, String num2, String cc1, String ac1, String cc2,
                                      String ac2) {
        if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2)) {
            return 1;
        }
        if (TextUtils.equals(num1, num2)
                && TextUtils.equals(cc1, cc2)
                && TextUtils.equals(ac1, ac2)) {
            return 0;
        }

        int ret;
        PhoneNumber n1 = parseNumber(num1, cc1, ac1, false, true);
        // num2 is not parsed when num1 fails, since the result is 1 either way.
        PhoneNumber n2 = n1 == null ? null : parseNumber(num2, cc2, ac2, false, true);
        if (n1 == null || n2 == null) {
            ret = 1;
        } else {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            switch (phoneUtil.isNumberMatch(n1, n2)) {
                case EXACT_MATCH:
                    ret = 0;
                    break;
                case NOT_A_NUMBER:
                    ret = 1;
                    break;
                default:
                    ret = 2;
                    break;
            }
        }

        ZMLog.i(TAG, "isNumberMatched, num1:%s, cc1:%s, ac1:%s, num2:%s, cc2:%s, ac2:%s, result:%d",
                num1, cc1, ac1, num2, cc2, ac2, ret);
        return ret;
    }

    /**
     * Both texts go straight to the library, which parses them without any region. ignoreCC turns
     * NSN_MATCH and SHORT_NSN_MATCH into 0, e.g. "+1 650 555 0100" against "650 555 0100"; without
     * it those cases fall through to 2. Returns 0, 1 and 2 with the same meaning as the other
     * overload.
     */
    public static int isNumberMatched(String num1, String num2, boolean ignoreCC) {
        if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2)) {
            return 1;
        }
        if (num1.equals(num2)) {
            return 0;
        }

        int ret;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        MatchType matchResult = phoneUtil.isNumberMatch(num1, num2);
        switch (matchResult) {
            case EXACT_MATCH:
                ret = 0;
                break;
            case NOT_A_NUMBER:
                ret = 1;
                break;
            case NSN_MATCH:
            case SHORT_NSN_MATCH:
                if (ignoreCC) {
                    ret = 0;
                    break;
                }
                //fall through
            default:
                ret = 2;
                break;
        }

        ZMLog.i(TAG, "isNumberMatched, num1:%s, num2:%s, ignoreCC:%b, result:%d",
                num1, num2, ignoreCC, ret);
        return ret;
    }

    /**
     * True whenever parseNumber accepts the number, which includes numbers that are only possible,
     * not strictly valid; the digit-only fallback is off.
     */
    public static boolean isValidPhoneNumber(String number, String countryCode, String areaCode) {
        return parseNumber(number, countryCode, areaCode, false, false) != null;
    }

    public static boolean isEmergencyNumber(String number, String countryCode) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        // Region letters pass through unchanged and are upper-cased below; numeric codes are
        // mapped as in parseNumber.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = UNKNOWN_REGION;
        } else if (TextUtils.isDigitsOnly(countryCode)) {
            try {
                int ccInt = Integer.parseInt(countryCode);
                countryCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(ccInt);
            } catch (NumberFormatException e) {
                ZMLog.e(TAG, e, "[isEmergencyNumber] parseInt,%s,%s", number, countryCode);
                ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                if (exceptionReporter != null) {
                    exceptionReporter.reportException(Thread.currentThread(), e,
                            TAG + "[isEmergencyNumber] parseInt");
                }
                countryCode = UNKNOWN_REGION;
            }
        }

        String cc = countryCode.toUpperCase(Locale.US);
        try {
            PhoneNumber phoneNumber =
                    PhoneNumberUtil.getInstance().parseAndKeepRawInput(number, cc);
            // When the parse carries a calling code, the region becomes that code's main region
            // and the number becomes its national digits with leading zeros restored, so the
            // short-number check sees national digits for that region. After a parse failure, the
            // raw text and the original region are checked instead.
            if (phoneNumber.hasCountryCode()) {
                cc = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(phoneNumber.getCountryCode());
                StringBuilder sbNsn = new StringBuilder();
                if (phoneNumber.isItalianLeadingZero()) {
                    int nLeadingZeros = phoneNumber.getNumberOfLeadingZeros();
                    for (int k = 0; k < nLeadingZeros; k++) {
                        sbNsn.append('0');
                    }
                }
                sbNsn.append(phoneNumber.getNationalNumber());
                number = sbNsn.toString();
            }
        } catch (NumberParseException e) {
            ZMLog.e(TAG, e, "[isEmergencyNumber] parseAndKeepRawInput, %s, %s",
                    (number != null ? number : "num is null"), cc);
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), e,
                        TAG + " [isEmergencyNumber] parseAndKeepRawInput");
            }
        }

        boolean isEN = ShortNumberInfo.getInstance().isEmergencyNumber(number, cc);
        // Beyond the library's rules, "911" counts as an emergency number for region PE and "933"
        // for region US.
        if (!isEN && "911".equals(number)) {
            isEN = "PE".equals(cc);
        } else if (!isEN && "933".equals(number)) {
            isEN = "US".equals(cc);
        }

        ZMLog.i(TAG, "isEmergencyNumber, num:%s, cc:%s, result:%b", number, cc, isEN);
        return isEN;
    }

    /**
     * Stale entries would keep formatE123's old choice between international and national form,
     * which depends on sMyCountryCode; resetting only on change keeps the cache across repeated
     * calls with the same values.
     */
    public static void setMyCountryCode(int countryCode, int areaCode) {
        if (sMyCountryCode != countryCode || sMyAreaCode != areaCode) {
            sMyCountryCode = countryCode;
            sMyAreaCode = areaCode;
            // Countrycode or areacode changes, clear cache.
            sFormattedNumberCache.clear();
        }
    }

    /**
     * Returns "" for empty input, a number that fails to parse, or a result with no calling code;
     * otherwise the E.164 form, such as +16505550100. Only non-empty results are cached, so
     * failing input is parsed again on every call.
     */
    public static String formatE164(String number, String countryCode, String areaCode) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        String result;
        String cached = getFormattedNumberFromCache(number, countryCode, areaCode, false, false);
        if (!TextUtils.isEmpty(cached)) {
            result = cached;
            ZMLog.i(TAG, "formatE164, cache hit: result=%s, num=%s, cc=%s, ac=%s",
                    result, number, countryCode, areaCode);
        } else {
            PhoneNumber pn = parseNumber(number, countryCode, areaCode, false, true);
            if (pn == null || !pn.hasCountryCode()) {
                return "";
            }

            result = format(pn, PhoneNumberFormat.E164, false);
            putFormattedNumberToCache(number, countryCode, areaCode, false, false, result);
            ZMLog.i(TAG, "formatE164, num:%s, cc:%s, ac:%s result:%s", number, countryCode, areaCode, result);
        }

        return result;
    }

    public static String formatE123(String number, String countryCode, String areaCode) {
        return formatE123(number, countryCode, areaCode, false);
    }

    /**
     * keepRawInput is passed, so only numbers the library or its short-number rules call valid are
     * formatted, and the digit-only fallback is never used.
     */
    public static String formatE123(String number, String countryCode, String areaCode,
                                    boolean national) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        String result;
        String cached = getFormattedNumberFromCache(number, countryCode, areaCode, true, national);
        if (!TextUtils.isEmpty(cached)) {
            result = cached;
            ZMLog.i(TAG, "formatE123, cache hit: result=%s, num=%s, cc=%s, ac=%s, national=%b",
                    result, number, countryCode, areaCode, national);
        } else {
            PhoneNumber pn = parseNumber(number, countryCode, areaCode, true, false);
            if (pn == null) {
                return "";
            }

            // International form is used only when national form isn't forced, the calling code
            // differs from sMyCountryCode, and the code came from the text rather than the default
            // region; e.g. with sMyCountryCode 1, "+44 20 7946 0000" comes out international,
            // while the same digits parsed in region GB without + stay national. Both branches
            // pass isNational true, so calling code 1 always uses the fixed patterns.
            if (!national && pn.getCountryCode() != sMyCountryCode
                    && pn.getCountryCodeSource() != CountryCodeSource.FROM_DEFAULT_COUNTRY) {
                result = format(pn, PhoneNumberFormat.INTERNATIONAL, true);
            } else {
                result = format(pn, PhoneNumberFormat.NATIONAL, true);
            }
            putFormattedNumberToCache(number, countryCode, areaCode, true, national, result);
            ZMLog.i(TAG, "formatE123, num:%s, cc:%s, ac:%s, national=%b, result:%s",
                    number, countryCode, areaCode, national, result);
        }

        return result;
    }
}
