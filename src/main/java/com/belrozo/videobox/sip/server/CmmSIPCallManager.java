package com.belrozo.videobox.sip.server;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Stand-in for the client engine's phone (SIP) call manager (no native engine or phone server here): no
 * phone account is set up, so the account's country is the device's region.
 */
public class CmmSIPCallManager {
    private static final CmmSIPCallManager instance = new CmmSIPCallManager();

    public static CmmSIPCallManager getInstance() {
        return instance;
    }

    /** Calling code of the phone account's country (1 for the US), 0 when the region has none. */
    public int getCountryCode() {
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry());
    }
}
