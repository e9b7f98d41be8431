/*
 * Keeps one process-wide list of registered render units per group index, in registration order,
 * which is also the stacking order. All list access is synchronized on the instance, so units can
 * register, unregister and look up their neighbours from different threads.
 */
package com.belrozo.videobox.conference.model.render;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The render units that hold a renderer now, per render group (view), in stacking order: a unit registered later
 * lies over those before it.
 */
public class RenderUnitController {
    private static final RenderUnitController INSTANCE = new RenderUnitController();

    /**
     * A group's list is made on its first registration and stays even after its last unit
     * unregisters.
     */
    private final SparseArray<List<BaseRenderUnit>> groups = new SparseArray<>();

    public static RenderUnitController getInstance() {
        return INSTANCE;
    }

    public synchronized void registerUnit(BaseRenderUnit unit, int groupIndex) {
        List<BaseRenderUnit> units = groups.get(groupIndex);
        if (units == null) {
            units = new ArrayList<>();
            groups.put(groupIndex, units);
        }
        // A unit registered again keeps its place and is not moved to the top; equals decides
        // whether it is the same unit.
        if (!units.contains(unit)) {
            units.add(unit);
        }
    }

    /**
     * Unregistering from an unknown group, or a unit that is not in it, does nothing.
     */
    public synchronized void unregisterUnit(BaseRenderUnit unit, int groupIndex) {
        List<BaseRenderUnit> units = groups.get(groupIndex);
        if (units != null) {
            units.remove(unit);
        }
    }

    /** The unit right over this one in its group, null when it lies on top. */
    public synchronized BaseRenderUnit getCeilUnit(BaseRenderUnit unit) {
        // Looks in the group the unit reports through getGroupIndex, not in a group given by the
        // caller.
        List<BaseRenderUnit> units = groups.get(unit.getGroupIndex());
        if (units == null) {
            return null;
        }
        int index = units.indexOf(unit);
        // For a group [A, B, C], B gives C and C gives null; a unit not in the list gets index -1
        // and gives null.
        return index >= 0 && index + 1 < units.size() ? units.get(index + 1) : null;
    }

    /**
     * Same answer as getCeilUnit, and under the same lock through that call.
     */
    public BaseRenderUnit findUnitAbove(BaseRenderUnit unit) {
        return getCeilUnit(unit);
    }

    /**
     * An unknown group counts 0, the same as a group emptied by unregistering.
     */
    public synchronized int getActiveRenderUnitCountForGroupIndex(int groupIndex) {
        List<BaseRenderUnit> units = groups.get(groupIndex);
        return units == null ? 0 : units.size();
    }
}
