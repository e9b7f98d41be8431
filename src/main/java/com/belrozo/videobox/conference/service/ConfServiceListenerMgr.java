/*
 * Keeps one static map from module name to its listener list; both methods lock on the class, so
 * adds and removes from different threads do not interleave.
 */
package com.belrozo.videobox.conference.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The listeners of each SDK module's events (by module name), for the module to tell. */
public class ConfServiceListenerMgr {
    private static final HashMap<String, List<Object>> listeners = new HashMap<>();

    private ConfServiceListenerMgr() {
    }

    public static synchronized void addListener(String module, Object listener) {
        List<Object> list = listeners.get(module);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(module, list);
        }
        // Duplicates are checked with equals, so adding the same listener twice leaves one entry.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeListener(String module, Object listener) {
        List<Object> list = listeners.get(module);
        if (list != null) {
            // An emptied list stays in the map under its module name.
            list.remove(listener);
        }
    }
}
