/*
 * A single shared instance maps property keys onto string preferences by prefixing each key, which
 * keeps them apart from unprefixed preference keys.
 */
package com.belrozo.cmmlib;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The client engine's app property store (keys such as the settings version), kept here in the SDK's
 * preferences under an "app_prop." prefix.
 */
public class ZoomAppPropData {
    private static final ZoomAppPropData instance = new ZoomAppPropData();

    public static ZoomAppPropData getInstance() {
        return instance;
    }

    /**
     * For example, key "version" is read from the preference "app_prop.version".
     */
    public String queryWithKey(String key, String defValue) {
        return PreferenceUtil.readStringValue("app_prop." + key, defValue);
    }

    public void setKeyValue(String key, String value) {
        PreferenceUtil.saveStringValue("app_prop." + key, value);
    }
}
