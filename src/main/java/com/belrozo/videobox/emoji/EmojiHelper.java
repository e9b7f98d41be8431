/*
 * Holds two fixed emoji categories and answers lookups over them. The conference list is the same
 * as the app list, so isExcludedInConf is false for any short name the helper holds. Every lookup
 * is a linear scan that matches short names or output strings exactly.
 */
package com.belrozo.videobox.emoji;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.zoom.core.data.emoji.CommonEmoji;
import us.zoom.core.data.emoji.EmojiCategory;

/**
 * The emoji categories of the sheet (the same ones for the app and for a conference) and the spoken
 * names of emojis.
 */
public class EmojiHelper {
    private final EmojiCategory reactions = new EmojiCategory("reactions", Arrays.asList(
            new CommonEmoji("\uD83D\uDC4F", ":clap:"),
            new CommonEmoji("\uD83D\uDC4D", ":thumbsup:"),
            new CommonEmoji("\u2764\uFE0F", ":heart:"),
            new CommonEmoji("\uD83D\uDE02", ":joy:"),
            new CommonEmoji("\uD83D\uDE2E", ":open_mouth:"),
            new CommonEmoji("\uD83C\uDF89", ":tada:")));
    private final EmojiCategory people = new EmojiCategory("people", Arrays.asList(
            new CommonEmoji("\uD83D\uDE00", ":grinning:"),
            new CommonEmoji("\uD83D\uDE09", ":wink:"),
            new CommonEmoji("\uD83D\uDE0D", ":heart_eyes:"),
            new CommonEmoji("\uD83D\uDE22", ":cry:"),
            new CommonEmoji("\uD83D\uDC4B", ":wave:"),
            new CommonEmoji("\uD83D\uDCAA", ":muscle:")));

    /** The emojis are built in here, so a set is always installed. */
    public boolean isEmojiInstalled() {
        return true;
    }

    public List<EmojiCategory> getCategories() {
        // A new unmodifiable list on each call, reactions first; callers can't change its order or
        // contents.
        return Collections.unmodifiableList(Arrays.asList(reactions, people));
    }

    public List<EmojiCategory> getConfCategories() {
        return getCategories();
    }

    /** An emoji is excluded in a conference when no conference category holds it. */
    public boolean isExcludedInConf(CommonEmoji emoji) {
        if (emoji == null) {
            // A null emoji counts as excluded.
            return true;
        }
        for (EmojiCategory category : getConfCategories()) {
            for (CommonEmoji item : category.getEmojis()) {
                // Matched by short name, not by object, so an emoji built elsewhere with a held
                // short name is not excluded.
                if (item.getShortName().equals(emoji.getShortName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** ":open_mouth:" is read as "open mouth". */
    public String getAccessibilityName(String shortName) {
        // Only one colon is dropped at each end, and names without colons pass through unchanged;
        // ":heart_eyes:" becomes "heart eyes".
        String name = shortName;
        if (name.startsWith(":")) {
            name = name.substring(1);
        }
        if (name.endsWith(":")) {
            name = name.substring(0, name.length() - 1);
        }
        return name.replace('_', ' ');
    }

    /** The short name (":thumbsup:") of an emoji character, or null for one the helper doesn't hold. */
    public String unicodeToShortName(String code) {
        if (code == null) {
            return null;
        }
        for (EmojiCategory category : getCategories()) {
            for (CommonEmoji emoji : category.getEmojis()) {
                // Exact match on the whole output string, with the first hit in category order
                // winning; null input returns null before any scan.
                if (code.equals(emoji.getOutput())) {
                    return emoji.getShortName();
                }
            }
        }
        return null;
    }
}
