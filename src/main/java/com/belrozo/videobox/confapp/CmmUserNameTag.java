/*
 * Immutable value object for a user's name tag: the name, pronouns and description texts plus
 * background, accent and text colours as ints, all set once by the constructor and read back
 * through getters. Only the name decides whether the tag counts.
 */
package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's webinar name tag of a user (no native engine here): name, pronouns,
 * description and colours; a tag without a name is not valid. The stand-in meetings give no one a tag.
 */
public class CmmUserNameTag {
    private final String name;
    private final String pronouns;
    private final String desc;
    private final int bgColor;
    private final int accentColor;
    private final int textColor;

    public CmmUserNameTag(String name, String pronouns, String desc, int bgColor, int accentColor, int textColor) {
        this.name = name;
        this.pronouns = pronouns;
        this.desc = desc;
        this.bgColor = bgColor;
        this.accentColor = accentColor;
        this.textColor = textColor;
    }

    /**
     * A null or zero-length name makes the tag invalid, whatever the pronouns, description or
     * colours hold.
     */
    public boolean isValid() {
        return name != null && !name.isEmpty();
    }

    public String getName() {
        return name;
    }

    public String getPronouns() {
        return pronouns;
    }

    public String getDesc() {
        return desc;
    }

    public int getBGColor() {
        return bgColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
