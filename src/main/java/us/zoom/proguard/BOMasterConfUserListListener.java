/*
 * Listener that receives the event each time the main meeting's user list changes.
 */
package us.zoom.proguard;

import us.zoom.module.data.model.DataModelEvent;

/** Told when the main meeting's user list (breakout rooms included) changes. */
public interface BOMasterConfUserListListener {
    void onBOMasterConfUserListUpdated(DataModelEvent event);
}
