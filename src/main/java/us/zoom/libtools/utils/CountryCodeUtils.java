/*
 * Finds the device's ISO country code, trying the SIM, then the mobile network, then the default
 * locale, and maps a country to its international calling code through libphonenumber.
 */
package us.zoom.libtools.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/** The device's country (SIM, network, then locale) and a country's calling code. */
public class CountryCodeUtils {
    public static String getIsoCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        if (StringUtils.isEmptyOrNull(iso) && tm != null) {
            iso = tm.getNetworkCountryIso();
        }
        if (StringUtils.isEmptyOrNull(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        // Upper-cased with Locale.US so "us" becomes "US" under any default locale; null when all
        // three sources are empty.
        return StringUtils.isEmptyOrNull(iso) ? null : iso.toUpperCase(Locale.US);
    }

    public static String getCallingCode(String isoCountryCode) {
        // isoCountryCode must not be null; "US" gives "1", and a region libphonenumber does not
        // know gives "0".
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCountryCode.toUpperCase(Locale.US)));
    }
}
