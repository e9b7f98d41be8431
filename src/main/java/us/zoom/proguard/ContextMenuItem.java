/*
 * Changes the order of the constructor arguments: the label comes first here, but MenuItem
 * receives the action first.
 */
package us.zoom.proguard;

import us.zoom.uicommon.model.MenuItem;

/**
 * An entry of a context menu: its label and the action it runs.
 */
public class ContextMenuItem extends MenuItem {
    public ContextMenuItem(String label, int action) {
        super(action, label);
    }
}
