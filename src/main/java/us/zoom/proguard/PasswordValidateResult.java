/*
 * Immutable pair of flags fixed at construction.
 */
package us.zoom.proguard;

/** The engine's answer to the passcode typed to join: right or not, and whether I wait in the waiting room. */
public class PasswordValidateResult {
    private final boolean valid;
    private final boolean waitingRoom;

    public PasswordValidateResult(boolean valid, boolean waitingRoom) {
        this.valid = valid;
        // Kept separately from valid; this class does not tie the two flags together.
        this.waitingRoom = waitingRoom;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isWaitingRoom() {
        return waitingRoom;
    }
}
