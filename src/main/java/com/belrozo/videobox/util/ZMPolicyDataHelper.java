/*
 * Singleton that stores boolean policy values in PreferenceUtil under keys made of policy_ and the
 * numeric id, so id 95 becomes the key policy_95.
 */
package com.belrozo.videobox.util;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The user's meeting settings, by the engine's numbered policy ids (95: mirror my video), kept in
 * the preferences.
 */
public class ZMPolicyDataHelper {
    private static final ZMPolicyDataHelper INSTANCE = new ZMPolicyDataHelper();
    private static final String KEY_PREFIX = "policy_";

    public static ZMPolicyDataHelper getInstance() {
        return INSTANCE;
    }

    public boolean setBoolValue(int id, boolean value) {
        PreferenceUtil.saveBooleanValue(KEY_PREFIX + id, value);
        // Always reports true, whatever the save did.
        return true;
    }

    public boolean getBoolValue(int id, boolean defValue) {
        return PreferenceUtil.readBooleanValue(KEY_PREFIX + id, defValue);
    }
}
