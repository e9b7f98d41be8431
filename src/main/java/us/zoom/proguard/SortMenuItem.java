/*
 * A menu item whose selected state is set once in the constructor, plus the text a screen reader
 * adds for the current sort.
 */
package us.zoom.proguard;

import us.zoom.uicommon.model.MenuItem;

/**
 * A choice of a sort menu: its label, its action (the sort it picks), whether it is the current sort, and
 * what a screen reader says of the current one.
 */
public class SortMenuItem extends MenuItem {
    private final String selectedDescription;

    public SortMenuItem(String label, int action, boolean selected, String selectedDescription) {
        super(action, label);
        setSelected(selected);
        this.selectedDescription = selectedDescription;
    }

    public String getSelectedDescription() {
        return selectedDescription;
    }
}
