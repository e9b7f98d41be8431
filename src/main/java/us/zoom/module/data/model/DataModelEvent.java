package us.zoom.module.data.model;

import java.util.List;

/**
 * A user-list change passed from one module to the others: the users added, deleted and updated, and
 * whether the data shown changed.
 */
public class DataModelEvent {
    private final List<String> addedUsers;
    private final List<String> deletedUsers;
    private final List<String> updatedUsers;
    private final boolean dataChanged;

    public DataModelEvent(List<String> addedUsers, List<String> deletedUsers, List<String> updatedUsers, boolean dataChanged) {
        this.addedUsers = addedUsers;
        this.deletedUsers = deletedUsers;
        this.updatedUsers = updatedUsers;
        this.dataChanged = dataChanged;
    }
}
