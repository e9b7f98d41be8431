package com.belrozo.videobox.util;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The user's stored choices for meeting video effects and reactions.
 */
public class VideoEffectsPrefs {
    private static final String REACTION_SKIN_TONE = "reaction_skin_tone";
    /** The default (yellow) skin tone. */
    private static final int DEFAULT_SKIN_TONE = 1;

    /** The skin tone of the clap and thumbs-up reactions. */
    public static int getReactionSkinTone() {
        return (int) PreferenceUtil.readLongValue(REACTION_SKIN_TONE, DEFAULT_SKIN_TONE);
    }
}
