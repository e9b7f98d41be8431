/*
 * Checks emergency numbers by country. A "+" number is judged by its country code, and a number
 * without one by the device's country, set to the US here through the locale qualifier.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Emergency numbers: told by the number's country, a number without "+" taken in the phone's country. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class EmergencyNumberUtilsTest {

    @Test
    public void emergencyNumbersByCountry() {
        // 911 under country code 1 and 112 under 34 are emergency numbers, and bare 911 counts
        // through the US locale.
        assertTrue(EmergencyNumberUtils.isEmergencyNumber("+1911"));
        assertTrue(EmergencyNumberUtils.isEmergencyNumber("+34112"));
        assertTrue(EmergencyNumberUtils.isEmergencyNumber("911"));
        // An ordinary US number, 911 under country code 34 and the empty string are not emergency
        // numbers.
        assertFalse(EmergencyNumberUtils.isEmergencyNumber("+15551234567"));
        assertFalse(EmergencyNumberUtils.isEmergencyNumber("+34911"));
        assertFalse(EmergencyNumberUtils.isEmergencyNumber(""));
    }
}
