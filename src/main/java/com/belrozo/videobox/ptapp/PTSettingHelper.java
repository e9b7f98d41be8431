/*
 * Reads the Kubi stand setting from SDK preferences; the key is package-visible so other classes
 * here can use the same entry, and it reads false until one is written.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.libtools.storage.PreferenceUtil;

/** The app's own settings outside a meeting, kept in the SDK's preferences. */
public class PTSettingHelper {
    static final String KEY_KUBI_DEVICE_ENABLED = "kubi_device_enabled";

    /** Whether the user turned on the Kubi stand (off until then). */
    public static boolean getIsKubiDeviceEnabled() {
        return PreferenceUtil.readBooleanValue(KEY_KUBI_DEVICE_ENABLED, false);
    }
}
