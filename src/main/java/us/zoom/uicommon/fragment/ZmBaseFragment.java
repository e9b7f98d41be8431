/*
 * Turns the fragment lifecycle into hooks for subclasses. onResume and onPause set mResumed and
 * call onRealResume and onRealPause, and onStop calls performStop. The remaining methods are empty
 * defaults that subclasses override.
 */
package us.zoom.uicommon.fragment;

import androidx.fragment.app.Fragment;

import us.zoom.core.event.IUIElement;

/**
 * Base of the SDK's screen fragments. onRealResume and onRealPause mark when the fragment really
 * starts and stops showing (on resume and pause; subclasses also call them when the meeting goes
 * silent), with mResumed telling which; performStop runs when the fragment stops. Scene fragments
 * override the scene hooks.
 */
public class ZmBaseFragment extends Fragment implements IUIElement {
    /**
     * True between onResume and onPause.
     */
    protected boolean mResumed;

    @Override
    public void onResume() {
        super.onResume();
        // Set before the hook runs, so onRealResume already sees the fragment as resumed.
        mResumed = true;
        onRealResume();
    }

    @Override
    public void onPause() {
        // Cleared and the hook run before super.onPause, while the fragment is still in its
        // resumed state.
        mResumed = false;
        onRealPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Runs before the framework stop, and its return value is not used here.
        performStop();
        super.onStop();
    }

    protected String getTAG() {
        // The runtime class's simple name, so each subclass gets its own tag without overriding
        // this.
        return getClass().getSimpleName();
    }

    protected void onRealResume() {
    }

    protected void onRealPause() {
    }

    /** Called when the fragment stops; true when a subclass handled the stop as a page change. */
    public boolean performStop() {
        return false;
    }

    /** Swaps the main and the secondary view of a scene. */
    protected void exchangeScene() {
    }

    /** Refreshes what the scene shows. */
    protected void updateUiStatus() {
    }

    /** Whether a tap on the fragment may show or hide the meeting toolbar. */
    protected boolean isToolbarEnabled() {
        return false;
    }
}
