/*
 * Abstract base for the meeting screen that gives the toolbar hooks default behavior: refresh and
 * the delayed hide do nothing, and every bar height is 0. Callers that subtract these heights
 * therefore get no offset unless a subclass overrides them.
 */
package com.belrozo.videobox;

import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;

/**
 * The classic meeting screen's base, with its toolbar that other parts refresh and hide.
 */
public abstract class ConfActivity extends ZmBaseConfActivity {
    /** Shows the toolbar's buttons as the meeting's state now allows. */
    public void refreshToolbar() {
    }

    /** Hides the toolbar after the delay. */
    public void hideToolbarDelayed(long delayMillis) {
    }

    /** The height of the bottom toolbar, 0 while it is not shown. */
    public int getToolbarHeight() {
        return 0;
    }

    /** The part of the bottom toolbar now on screen. */
    public int getToolbarVisibleHeight() {
        // Derived from getToolbarHeight, so a subclass that overrides only the full height also
        // gets the visible height.
        return getToolbarHeight();
    }

    /** The height of the top bar: this screen has none. */
    public int getTopBarHeight() {
        return 0;
    }

    /** The part of the top bar now on screen: this screen has none. */
    public int getTopBarVisibleHeight() {
        return 0;
    }
}
