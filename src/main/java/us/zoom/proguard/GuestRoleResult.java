/*
 * Holds two flags fixed at construction: whether the engine's role check has finished and whether
 * it found a guest role. Neither can change afterwards, because both fields are final.
 */
package us.zoom.proguard;

/** The engine checked my role on joining: whether the check is done and whether I join as a guest. */
public class GuestRoleResult {
    private final boolean verified;
    private final boolean guestRole;

    public GuestRoleResult(boolean verified, boolean guestRole) {
        this.verified = verified;
        this.guestRole = guestRole;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isGuestRole() {
        return guestRole;
    }
}
