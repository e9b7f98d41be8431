/*
 * The single call the scheduler needs, so it can ask for a frame without knowing the view's type.
 */
package us.zoom.proguard;

/**
 * A GL view the render scheduler asks to draw its next frame.
 */
public interface GLRenderable {
    void requestRender();
}
