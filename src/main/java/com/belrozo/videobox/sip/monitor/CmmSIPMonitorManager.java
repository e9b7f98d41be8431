/*
 * Keeps the monitored agents' chat ids in a set guarded by the instance's lock, so the engine's
 * callbacks may arrive on any thread.
 */
package com.belrozo.videobox.sip.monitor;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the phone engine's call-monitoring manager (no phone server here): the agents (by chat id)
 * whose calls I may monitor, as the engine reports them created, updated or deleted.
 */
public class CmmSIPMonitorManager {
    private static final CmmSIPMonitorManager instance = new CmmSIPMonitorManager();

    private final Set<String> agents = new LinkedHashSet<>();

    public static CmmSIPMonitorManager getInstance() {
        return instance;
    }

    public synchronized void onAgentCreated(List<String> jids) {
        // Adding ignores ids already present, and the set keeps the order in which ids first
        // arrived.
        agents.addAll(jids);
    }

    public synchronized void onAgentUpdated(List<String> jids) {
        // An update only adds; ids missing from it stay until a delete names them.
        agents.addAll(jids);
    }

    public synchronized void onAgentDeleted(List<String> jids) {
        agents.removeAll(jids);
    }
}
