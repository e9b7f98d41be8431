/*
 * Records, in one process-wide instance, the visibility that the meeting's parts ask for each
 * proxied view of each owner UI. Entries are two-level EnumMaps, owner to view type to visibility
 * int, filled by updateProxy.
 */
package com.belrozo.videobox.conference.model.pip;

import java.util.EnumMap;
import java.util.Map;

/**
 * The visibility (View.VISIBLE, INVISIBLE, GONE) that the meeting's parts ask for the views of an owner UI, kept per
 * owner and view.
 */
public class ZmViewPipProxyMgr {
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final ZmViewPipProxyMgr INSTANCE = new ZmViewPipProxyMgr();

    /**
     * EnumMaps keep keys in enum order and take no null keys, so a null owner or type passed to
     * updateProxy throws.
     */
    private final Map<ZmViewPipProxyOwnerType, Map<ZmViewPipProxyType, Integer>> visibilities =
            new EnumMap<>(ZmViewPipProxyOwnerType.class);

    public static ZmViewPipProxyMgr getInstance() {
        return INSTANCE;
    }

    public void updateProxy(ZmViewPipProxyOwnerType owner, ZmViewPipProxyType type, int visibility) {
        Map<ZmViewPipProxyType, Integer> views = visibilities.get(owner);
        // The inner map is made on the first update for an owner and kept afterwards.
        if (views == null) {
            views = new EnumMap<>(ZmViewPipProxyType.class);
            visibilities.put(owner, views);
        }
        // A later update for the same owner and view overwrites the earlier one; for example GONE
        // after VISIBLE leaves only GONE.
        views.put(type, visibility);
    }
}
