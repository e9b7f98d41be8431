package com.belrozo.videobox.emoji;

/**
 * Holds the app's one emoji helper.
 */
public class EmojiManager {
    private static final EmojiManager instance = new EmojiManager();

    private final EmojiHelper emojiHelper = new EmojiHelper();

    public static EmojiManager getInstance() {
        return instance;
    }

    public EmojiHelper getEmojiHelper() {
        return emojiHelper;
    }
}
