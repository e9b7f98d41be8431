/*
 * Holds a tip's message, an int kind and a list of icons. The two-argument constructor starts the
 * list empty.
 */
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/** A tip's text, its kind, and the icons drawn in place of their tags in the text. */
public class TipItem {
    private final String message;
    private final int type;
    private final List<MenuIconItem> icons;

    public TipItem(String message, int type) {
        this(message, type, new ArrayList<>());
    }

    public TipItem(String message, int type, ArrayList<MenuIconItem> icons) {
        this.message = message;
        this.type = type;
        // The given list is stored as is, not copied, so later changes by its owner show through
        // getIcons.
        this.icons = icons;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public List<MenuIconItem> getIcons() {
        return icons;
    }
}
