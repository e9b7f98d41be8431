/*
 * A thin entry point that passes phone-number formatting to ZmPbxUtils, which reads the number in
 * the phone account's country.
 */
package com.belrozo.videobox.utils.pbx;

/** Shows a phone number the way people read it in the phone account's country (ZmPbxUtils does it). */
public final class PbxNumberFormatter {
    private PbxNumberFormatter() {
    }

    /**
     * The number formatted nationally (internationally when international is set or it belongs to
     * another country); as given when it is no phone number (an extension, say).
     */
    public static String formatNumber(String number, boolean international) {
        // The account's country is read again on every call.
        return ZmPbxUtils.formatPhoneNumber(number, international);
    }
}
