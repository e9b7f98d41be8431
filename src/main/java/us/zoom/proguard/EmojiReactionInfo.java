/*
 * An immutable pair: userId is the sender, and emoji is the string exactly as it was received,
 * with no check on it.
 */
package us.zoom.proguard;

/** An emoji reaction a user sent (NEW_EMOJI_REACTION_RECEIVED): who sent which emoji. */
public class EmojiReactionInfo {
    private final long userId;
    private final String emoji;

    public EmojiReactionInfo(long userId, String emoji) {
        this.userId = userId;
        this.emoji = emoji;
    }

    public long getUserId() {
        return userId;
    }

    public String getEmoji() {
        return emoji;
    }
}
