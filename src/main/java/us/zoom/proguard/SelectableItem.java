/*
 * Read-only getters plus init, which is the one member that receives a Context.
 */
package us.zoom.proguard;

import android.content.Context;

/** A row of a pick list: its label, an optional second line, and whether it is the chosen one. */
public interface SelectableItem {
    String getLabel();

    String getSubLabel();

    boolean isSelected();

    void init(Context context);
}
