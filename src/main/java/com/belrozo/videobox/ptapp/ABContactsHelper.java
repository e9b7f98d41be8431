/*
 * Stores one phone number in the SDK preferences under a fixed key. Reading it falls back to an
 * empty string when nothing is saved, so needValidatePhoneNumber is true only after
 * updateValidatePhoneNumber has stored a non-empty number.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * Stand-in for the client engine's address-book matching (no server here): the phone number the user
 * verified, kept in the SDK's preferences; a number that was verified is checked again after an upgrade.
 */
public class ABContactsHelper {
    private static final String KEY = "ab_verified_phone_number";

    public boolean needValidatePhoneNumber() {
        return !getVerifiedPhoneNumber().isEmpty();
    }

    public String getVerifiedPhoneNumber() {
        return PreferenceUtil.readStringValue(KEY, "");
    }

    public void updateValidatePhoneNumber(String number) {
        PreferenceUtil.saveStringValue(KEY, number);
    }
}
