/*
 * Two calls with no result: update on each frame, and release once at the end.
 */
package us.zoom.proguard;

/**
 * An animation of a render unit: advanced one step per frame by update, and released when it is
 * unregistered.
 */
public interface RenderAnimation {
    void update();

    void release();
}
