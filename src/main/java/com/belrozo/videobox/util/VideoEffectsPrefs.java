/*
 * Static getters and setters over PreferenceUtil keys for the reaction skin tone and the four
 * apply-to-all switches of video effects. The background switch is a three-state long read back as
 * an int. Filter, effect and avatar are plain booleans that default to false. getLifecycle returns
 * the background value unchanged.
 */
package com.belrozo.videobox.util;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The user's stored choices for meeting video effects and reactions.
 */
public class VideoEffectsPrefs {
    private static final String REACTION_SKIN_TONE = "reaction_skin_tone";
    /** The default (yellow) skin tone. */
    private static final int DEFAULT_SKIN_TONE = 1;
    private static final String APPLY_TO_ALL_BACKGROUND = "video_effects_apply_to_all_background";
    private static final String APPLY_TO_ALL_FILTER = "video_effects_apply_to_all_filter";
    private static final String APPLY_TO_ALL_EFFECT = "video_effects_apply_to_all_effect";
    private static final String APPLY_TO_ALL_AVATAR = "video_effects_apply_to_all_avatar";

    /** The skin tone of the clap and thumbs-up reactions. */
    public static int getReactionSkinTone() {
        // Stored as a long and narrowed to int; the default tone 1 comes back until the key is
        // written.
        return (int) PreferenceUtil.readLongValue(REACTION_SKIN_TONE, DEFAULT_SKIN_TONE);
    }

    /** 1 when the background applies to all meetings, 2 when not, 0 before the user chose. */
    public static int getApplyToAllBackground() {
        return (int) PreferenceUtil.readLongValue(APPLY_TO_ALL_BACKGROUND, 0);
    }

    public static void setApplyToAllBackground(int value) {
        // Any int is stored as given; the getter's meaning holds only for 0, 1 and 2.
        PreferenceUtil.saveLongValue(APPLY_TO_ALL_BACKGROUND, value);
    }

    public static boolean getApplyToAllFilter() {
        return PreferenceUtil.readBooleanValue(APPLY_TO_ALL_FILTER, false);
    }

    public static void setApplyToAllFilter(boolean value) {
        PreferenceUtil.saveBooleanValue(APPLY_TO_ALL_FILTER, value);
    }

    public static boolean getApplyToAllEffect() {
        return PreferenceUtil.readBooleanValue(APPLY_TO_ALL_EFFECT, false);
    }

    public static void setApplyToAllEffect(boolean value) {
        PreferenceUtil.saveBooleanValue(APPLY_TO_ALL_EFFECT, value);
    }

    public static boolean getApplyToAllAvatar() {
        return PreferenceUtil.readBooleanValue(APPLY_TO_ALL_AVATAR, false);
    }

    public static void setApplyToAllAvatar(boolean value) {
        PreferenceUtil.saveBooleanValue(APPLY_TO_ALL_AVATAR, value);
    }

    /**
     * How long a virtual background lasts: the background-apply-to-all choice, where 2 keeps it for
     * this meeting only.
     */
    public static int getLifecycle() {
        // The same value passes through, so 0 (not chosen) and 1 (all meetings) come back
        // unchanged too.
        return getApplyToAllBackground();
    }
}
