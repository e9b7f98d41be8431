/*
 * Keeps one shared list of leave containers and picks the active one by tag. Every add,
 * bring-to-front or remove re-sorts the list with high-priority containers first, then by type
 * ordinal. The active container becomes the first one in that order whose getmTag equals the given
 * tag.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;

public class LeaveContainerMgr {
    /**
     * Each mutator removes the container before adding it, so the list never holds the same
     * instance twice.
     */
    private List<ZmLeaveContainer> containers = new ArrayList<>();
    /**
     * Cleared only when the list becomes empty; if no container matches the tag, the previous
     * value is kept.
     */
    private ZmLeaveContainer activeContainer;
    private LeaveContainerComparator comparator = new LeaveContainerComparator();

    private LeaveContainerMgr() {
    }

    /**
     * High priority sorts before normal; within the same priority, the lower type ordinal comes
     * first. A high-priority container with ordinal 3 precedes a normal one with ordinal 0. Two
     * normal ones with ordinals 2 and 5 give 2 − 5 = −3, so ordinal 2 comes first.
     */
    private static class LeaveContainerComparator implements Comparator<ZmLeaveContainer> {
        @Override
        public int compare(ZmLeaveContainer o1, ZmLeaveContainer o2) {
            if (o1.isHighPriority()) {
                if (!o2.isHighPriority()) {
                    return -1;
                }
            } else {
                if (o2.isHighPriority()) {
                    return 1;
                }
            }

            return o1.getType().ordinal() - o2.getType().ordinal();
        }
    }

    private static LeaveContainerMgr mInstance = new LeaveContainerMgr();

    public static LeaveContainerMgr getInstance() {
        return mInstance;
    }

    public void bringToFront(@NonNull ZmLeaveContainer container, @Nullable String tag) {
        // Collections.sort is stable, so moving the container to the end only changes its place
        // among containers that compare equal.
        containers.remove(container);
        containers.add(container);

        resolveActiveContainer(tag);
    }

    public void removeContainer(@NonNull ZmLeaveContainer container, @Nullable String tag) {
        containers.remove(container);

        resolveActiveContainer(tag);
    }

    public void addContainer(ZmLeaveContainer container, @Nullable String tag) {
        containers.remove(container);
        containers.add(container);

        resolveActiveContainer(tag);
    }

    @Nullable
    public ZmLeaveContainer getActiveContainer() {
        ZMLog.d("ZmLeaveContainerMgr", "getmActiveLeaveContainer  mActiveLeaveContainer=" + (activeContainer == null ? "" : activeContainer.toString()) + " mActiveLeaveContainer.getmTag()==" + (activeContainer == null ? "" : activeContainer.getmTag()));
        return activeContainer;
    }

    private void resolveActiveContainer(@Nullable String tag) {
        // An empty list clears the active container before sorting is attempted.
        if (containers.isEmpty()) {
            activeContainer = null;
            return;
        }

        Collections.sort(containers, comparator);

        // Scans in sorted order, so when several containers share the tag, the highest-ranked one
        // wins.
        for (int i = 0; i < containers.size(); i++) {
            ZmLeaveContainer container = containers.get(i);
            if (StringUtils.isSameString(tag, container.getmTag())) {
                activeContainer = container;
                break;
            }
        }
    }
}
