/*
 * Groups the special parties of one monitored call. The two single parties may be null, while both
 * lists are never null, because a null list becomes a new empty one. The lists passed in are kept
 * as they are, not copied, so changes the caller makes to them show through the getters.
 */
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * Who is on a call besides its two ends: the party listening in, the party barging in, the other
 * monitors, and the numbers the phone server verified.
 */
public class PbxMonitorInfo {
    private final PbxMonitorEndpoint listeningParty;
    private final PbxMonitorEndpoint bargingParty;
    private final List<PbxMonitorEndpoint> monitors;
    private final List<String> verifyInfo;

    public PbxMonitorInfo(PbxMonitorEndpoint listeningParty, PbxMonitorEndpoint bargingParty,
            List<PbxMonitorEndpoint> monitors, List<String> verifyInfo) {
        this.listeningParty = listeningParty;
        this.bargingParty = bargingParty;
        // A null list becomes a new empty list, so getMonitors never returns null.
        this.monitors = monitors == null ? new ArrayList<>() : monitors;
        // Same null fallback as the monitors list.
        this.verifyInfo = verifyInfo == null ? new ArrayList<>() : verifyInfo;
    }

    public PbxMonitorEndpoint getListeningParty() {
        return listeningParty;
    }

    public PbxMonitorEndpoint getBargingParty() {
        return bargingParty;
    }

    public List<PbxMonitorEndpoint> getMonitors() {
        return monitors;
    }

    /** The numbers the phone server verified on this call. */
    public List<String> getVerifyInfo() {
        return verifyInfo;
    }
}
