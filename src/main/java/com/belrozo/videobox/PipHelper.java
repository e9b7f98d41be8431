/*
 * Reads two boolean preferences through one shared instance. Picture-in-picture defaults to on and
 * its fallback to off while neither key has been written.
 */
package com.belrozo.videobox;

import us.zoom.libtools.storage.PreferenceUtil;

/** Whether the user allows picture-in-picture for meetings (and its fallback), as the settings keep it. */
public class PipHelper {
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final PipHelper instance = new PipHelper();

    public static PipHelper getInstance() {
        return instance;
    }

    public boolean isPipEnabled() {
        return PreferenceUtil.readBooleanValue("pip_enabled", true);
    }

    public boolean isPipFallbackEnabled() {
        return PreferenceUtil.readBooleanValue("pip_fallback_enabled", false);
    }
}
