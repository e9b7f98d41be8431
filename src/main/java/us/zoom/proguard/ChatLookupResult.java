/*
 * Immutable description of a chat the user has not joined, built once from the messenger's flags;
 * callers read its name and whether it is a channel.
 */
package us.zoom.proguard;

/** Preview of a chat the user is not in, as the messenger describes it from its room flags. */
public class ChatLookupResult {
    private final String groupName;
    private final boolean directMessage;
    private final boolean publicRoom;
    private final boolean e2e;

    public ChatLookupResult(String groupName, boolean directMessage, boolean publicRoom, boolean e2e) {
        this.groupName = groupName;
        this.directMessage = directMessage;
        this.publicRoom = publicRoom;
        this.e2e = e2e;
    }

    public String getGroupName() {
        return groupName;
    }

    /** Anything but a one-to-one chat is a channel. */
    public boolean isChannel() {
        // Only the direct-message flag decides this: any room that is not one-to-one gives true,
        // whatever its public or e2e flags say.
        return !directMessage;
    }
}
