/*
 * Immutable description of one call party, fixed at construction; any field may be null since the
 * constructor does not check.
 */
package us.zoom.proguard;

/** One party of a monitored phone call: who listens, barges or monitors, with its number and chat jid. */
public class PbxMonitorEndpoint {
    private final String displayName;
    private final String alternateName;
    private final String number;
    private final String jid;
    /**
     * Marks the party as the current user; it is kept separately from the jid and is not derived
     * from it.
     */
    private final boolean myself;

    public PbxMonitorEndpoint(String displayName, String alternateName, String number, String jid, boolean myself) {
        this.displayName = displayName;
        this.alternateName = alternateName;
        this.number = number;
        this.jid = jid;
        this.myself = myself;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public String getNumber() {
        return number;
    }

    public String getJid() {
        return jid;
    }

    public boolean isMyself() {
        return myself;
    }
}
