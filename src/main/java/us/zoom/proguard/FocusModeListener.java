package us.zoom.proguard;

/**
 * Told when a meeting screen becomes the one the user works in (resumed) and when it stops being it.
 */
public interface FocusModeListener {
    void onActivated();

    void onDeactivated();
}
