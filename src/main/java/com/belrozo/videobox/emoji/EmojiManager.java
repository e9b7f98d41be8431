/*
 * One eagerly created instance hands out a single EmojiHelper under both getters and keeps the
 * package listeners. The helper always reports its emojis installed, so installEmoji tells every
 * listener right away, on the calling thread. The text methods leave emojis as plain characters.
 */
package com.belrozo.videobox.emoji;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.core.data.emoji.ZMEmojiSpannableStringBuilder;
import us.zoom.core.interfaces.emoji.IEmojiPackageInstallListener;

/**
 * Holds the app's one emoji helper (the common emoji helper) and tells listeners about the emoji
 * package. The emojis are built in here (no package to download), so they show as characters.
 */
public class EmojiManager {
    private static final EmojiManager instance = new EmojiManager();

    private final EmojiHelper emojiHelper = new EmojiHelper();
    /**
     * Copy-on-write, so a listener may remove itself or others from inside onEmojiPkgInstalled
     * without disturbing the loop.
     */
    private final List<IEmojiPackageInstallListener> listeners = new CopyOnWriteArrayList<>();

    public static EmojiManager getInstance() {
        return instance;
    }

    public EmojiHelper getEmojiHelper() {
        return emojiHelper;
    }

    public EmojiHelper getCommonEmojiHelper() {
        return emojiHelper;
    }

    public void addListener(IEmojiPackageInstallListener listener) {
        // Null listeners are ignored, and one already registered isn't added twice, so it hears
        // each install once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IEmojiPackageInstallListener listener) {
        listeners.remove(listener);
    }

    /** Installs the emoji package: the built-in one is there at once, so the listeners hear it installed. */
    public void installEmoji() {
        if (emojiHelper.isEmojiInstalled()) {
            for (IEmojiPackageInstallListener listener : listeners) {
                listener.onEmojiPkgInstalled();
            }
        }
    }

    /** The text with its emojis as emoji text (the characters themselves: there are no emoji images). */
    public ZMEmojiSpannableStringBuilder tranToEmojiText(CharSequence text) {
        // Null text becomes an empty builder, never null.
        return new ZMEmojiSpannableStringBuilder(text == null ? "" : text);
    }

    /** Sizes the text's emoji images to the text size: the emojis are characters here, so the text is kept. */
    public CharSequence formatImgEmojiSize(float textSize, CharSequence text, boolean pureImg) {
        return text;
    }

    /** Whether the text holds emojis only (spaces aside), as a message of big emojis. */
    public boolean isAllEmojis(CharSequence text) {
        if (text == null) {
            return false;
        }
        String s = text.toString().trim();
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // A code point counts if it is a Unicode other symbol, the zero-width joiner,
            // variation selector 16, a skin tone modifier (these belong to another category) or
            // whitespace. For example, a thumbs up with a skin tone is a symbol plus a modifier
            // and passes, while "hi" fails at "h".
            boolean emojiPart = Character.getType(cp) == Character.OTHER_SYMBOL
                    || cp == 0x200D || cp == 0xFE0F || (cp >= 0x1F3FB && cp <= 0x1F3FF) || Character.isWhitespace(cp);
            if (!emojiPart) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }
}
