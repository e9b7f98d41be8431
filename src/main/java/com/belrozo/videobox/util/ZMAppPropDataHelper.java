/*
 * Singleton over PreferenceUtil for boolean properties; it returns a BooleanQueryResult so callers
 * can tell a stored value from one that was never set.
 */
package com.belrozo.videobox.util;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The app's own stored properties (one-time tips and the like), kept in the preferences.
 */
public class ZMAppPropDataHelper {
    private static final ZMAppPropDataHelper INSTANCE = new ZMAppPropDataHelper();

    public static ZMAppPropDataHelper getInstance() {
        return INSTANCE;
    }

    /** The stored value; not a success when the property was never set. */
    public BooleanQueryResult queryBoolean(String key) {
        // Reading twice with opposite defaults detects absence: a stored value comes back the same
        // both times, while a missing key gives false then true. For example, a stored true reads
        // (true, true), which is a success with result true. An unset key reads (false, true),
        // which is no success, with result false.
        boolean asFalse = PreferenceUtil.readBooleanValue(key, false);
        boolean asTrue = PreferenceUtil.readBooleanValue(key, true);
        return new BooleanQueryResult(asFalse == asTrue, asFalse);
    }

    public void setBoolean(String key, boolean value) {
        PreferenceUtil.saveBooleanValue(key, value);
    }

    public static class BooleanQueryResult {
        private final boolean success;
        private final boolean result;

        public BooleanQueryResult(boolean success, boolean result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean getResult() {
            return result;
        }
    }
}
