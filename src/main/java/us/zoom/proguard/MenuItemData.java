/*
 * A read-only contract for one menu entry. An adapter reads through it the action id, the label
 * texts, the selected and disabled states, the text colour, and the icon as a path or a Drawable.
 */
package us.zoom.proguard;

import android.graphics.drawable.Drawable;

/**
 * What a menu adapter reads from one entry of a menu.
 */
public interface MenuItemData {
    int getAction();

    String getLabel();

    String getSubLabel();

    Object getExtraData();

    boolean isSelected();

    boolean isDisable();

    int getTextColor();

    String getIconPath();

    boolean isMultiLabelStyle();

    Drawable getIcon();
}
