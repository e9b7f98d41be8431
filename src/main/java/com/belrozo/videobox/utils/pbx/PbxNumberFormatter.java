package com.belrozo.videobox.utils.pbx;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/** Shows a phone number the way people read it in the phone account's country. */
public final class PbxNumberFormatter {
    private PbxNumberFormatter() {
    }

    /**
     * The number formatted nationally (internationally when international is set or it belongs to
     * another country); as given when it is no phone number (an extension, say).
     */
    public static String formatNumber(String number, boolean international) {
        if (number == null || number.isEmpty()) {
            return "";
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String region = util.getRegionCodeForCountryCode(CmmSIPCallManager.getInstance().getCountryCode());
        try {
            Phonenumber.PhoneNumber parsed = util.parse(number, region);
            if (!util.isValidNumber(parsed)) {
                return number;
            }
            boolean home = parsed.getCountryCode() == CmmSIPCallManager.getInstance().getCountryCode();
            return util.format(parsed, international || !home
                    ? PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL : PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (NumberParseException e) {
            return number;
        }
    }
}
