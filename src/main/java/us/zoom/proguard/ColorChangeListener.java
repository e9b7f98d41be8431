/*
 * Single-method callback whose flag tells whether the colour applies to text rather than to
 * highlight.
 */
package us.zoom.proguard;

/**
 * Told the colour picked in the colour popup, as text colour or as highlight.
 */
public interface ColorChangeListener {
    void onColorChanged(int color, boolean isTextColor);
}
