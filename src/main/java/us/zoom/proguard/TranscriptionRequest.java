/*
 * Immutable holder of a user id, a name and an anonymous flag, all fixed at construction. Nothing
 * here ties the id and name to the flag.
 */
package us.zoom.proguard;

/** A participant's request that the host start live transcription: who asks (node id, name), or an anonymous ask. */
public class TranscriptionRequest {
    private final long userId;
    private final String userName;
    private final boolean anonymous;

    public TranscriptionRequest(long userId, String userName, boolean anonymous) {
        this.userId = userId;
        this.userName = userName;
        this.anonymous = anonymous;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
