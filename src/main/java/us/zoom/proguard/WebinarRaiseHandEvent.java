/*
 * Carries one value, the delay before the refresh, fixed at construction and read back unchanged.
 */
package us.zoom.proguard;

/** A webinar attendee raised or lowered a hand; the hosts' raise-hand list is refreshed after the delay. */
public class WebinarRaiseHandEvent {
    private final long refreshDelay;

    public WebinarRaiseHandEvent(long refreshDelay) {
        this.refreshDelay = refreshDelay;
    }

    public long getRefreshDelay() {
        return refreshDelay;
    }
}
