/*
 * An immutable record of a text tag, a drawable resource id, and a width and height in pixels. All
 * four are fixed by the constructor.
 */
package us.zoom.proguard;

/**
 * An inline icon of a menu or tip text: the placeholder tag in the text it replaces, its drawable
 * and its size in pixels.
 */
public class MenuIconItem {
    private final String tag;
    private final int iconRes;
    private final int width;
    private final int height;

    public MenuIconItem(String tag, int iconRes, int width, int height) {
        this.tag = tag;
        this.iconRes = iconRes;
        this.width = width;
        this.height = height;
    }
}
