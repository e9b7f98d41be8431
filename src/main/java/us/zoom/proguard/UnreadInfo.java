/*
 * Immutable pair fixed at construction; the count is stored even when the flag marks it invalid,
 * so read isInvalid before trusting the count.
 */
package us.zoom.proguard;

/** How many chat messages I have not read (invalid when the count is not known). */
public class UnreadInfo {
    private final boolean invalid;
    private final int unreadCount;

    public UnreadInfo(boolean invalid, int unreadCount) {
        this.invalid = invalid;
        this.unreadCount = unreadCount;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
