/*
 * Immutable name plus list of CommonEmoji; the list is stored as passed and returned directly by
 * getEmojis, so a caller's changes to it show through.
 */
package us.zoom.core.data.emoji;

import java.util.List;

/**
 * A named group of emojis (one page of the emoji sheet).
 */
public class EmojiCategory {
    private final String name;
    private final List<CommonEmoji> emojis;

    public EmojiCategory(String name, List<CommonEmoji> emojis) {
        this.name = name;
        this.emojis = emojis;
    }

    public String getName() {
        return name;
    }

    public List<CommonEmoji> getEmojis() {
        return emojis;
    }
}
