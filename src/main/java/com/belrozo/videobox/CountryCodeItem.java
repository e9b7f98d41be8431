/*
 * A serializable country record with public, mutable fields. The three-field form can be rebuilt
 * from a pipe-separated preference string; the six-field form adds the number, the display number
 * and the call type.
 */
package com.belrozo.videobox;

import java.io.Serializable;
import us.zoom.libtools.storage.PreferenceUtil;

/** A country for calling: its calling code, ISO code and name (and, from the client's list, its dial-in data). */
public class CountryCodeItem implements Serializable {
    public String countryCode;
    public String isoCountryCode;
    public String countryName;
    public String number;
    public String displayNumber;
    public int callType;

    /** The country saved under a key ("calling code|ISO code|name"), or null. */
    public static CountryCodeItem readFromPreference(String key) {
        String saved = PreferenceUtil.readStringValue(key, null);
        // The -1 limit keeps trailing empty fields, so "1|US|" splits into three parts with an
        // empty name, not two. A missing value gives an empty array.
        String[] parts = saved == null ? new String[0] : saved.split("\\|", -1);
        // Fewer than three parts gives null; parts after the third are ignored, so "1|US|United
        // States|x" still reads as its first three.
        return parts.length < 3 ? null : new CountryCodeItem(parts[0], parts[1], parts[2]);
    }

    public CountryCodeItem(String countryCode, String isoCountryCode, String countryName) {
        this.countryCode = countryCode;
        this.isoCountryCode = isoCountryCode;
        this.countryName = countryName;
    }

    public CountryCodeItem(String countryCode, String isoCountryCode, String countryName, String number,
                           String displayNumber, int callType) {
        this(countryCode, isoCountryCode, countryName);
        this.number = number;
        this.displayNumber = displayNumber;
        this.callType = callType;
    }
}
