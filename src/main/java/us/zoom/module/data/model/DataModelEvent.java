/*
 * Carries one user-list change between modules as three id lists and a flag, and lets later
 * changes be folded into an earlier one with merge so that they go out as one event.
 */
package us.zoom.module.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A user-list change passed from one module to the others: the users added, deleted and updated, and
 * whether the data shown changed.
 */
public class DataModelEvent {
    private final List<String> addedUsers;
    private final List<String> deletedUsers;
    private final List<String> updatedUsers;
    private boolean dataChanged;

    public DataModelEvent(List<String> addedUsers, List<String> deletedUsers, List<String> updatedUsers, boolean dataChanged) {
        // Each list is copied, and null becomes an empty list, so merge can append without null
        // checks and later edits to the caller's lists never reach the event.
        this.addedUsers = addedUsers == null ? new ArrayList<>() : new ArrayList<>(addedUsers);
        this.deletedUsers = deletedUsers == null ? new ArrayList<>() : new ArrayList<>(deletedUsers);
        this.updatedUsers = updatedUsers == null ? new ArrayList<>() : new ArrayList<>(updatedUsers);
        this.dataChanged = dataChanged;
    }

    /**
     * The getters return the event's own lists, so editing one changes the event.
     */
    public List<String> getAddedUsers() {
        return addedUsers;
    }

    public List<String> getRemovedUsers() {
        return deletedUsers;
    }

    public List<String> getModifiedUsers() {
        return updatedUsers;
    }

    public boolean getExtraData() {
        return dataChanged;
    }

    /** Adds a later change to this one (the lists grow; the data changed if either says so). */
    public void merge(DataModelEvent later) {
        // Ids are appended with no duplicate check: merging added [a] into added [a, b] gives [a,
        // b, a].
        addedUsers.addAll(later.addedUsers);
        deletedUsers.addAll(later.deletedUsers);
        updatedUsers.addAll(later.updatedUsers);
        dataChanged = dataChanged || later.dataChanged;
    }
}
