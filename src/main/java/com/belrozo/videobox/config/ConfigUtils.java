/*
 * Holds fixed feature switches; useNewPList always returns false, whatever the meeting or user.
 */
package com.belrozo.videobox.config;

/** The SDK's configured choices between its screens. */
public class ConfigUtils {
    /**
     * Whether the participant list is the new panel: this build's participant list screen (PListActivity)
     * shows the participant list fragment.
     */
    public static boolean useNewPList() {
        return false;
    }
}
