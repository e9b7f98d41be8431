/*
 * Gathers the GL view control calls in one interface, so the wrapper can drive either view type
 * the same way.
 */
package us.zoom.proguard;

/**
 * The GL view a render view draws in (a GLSurfaceView or a GLTextureView), as its wrapper drives it.
 */
public interface GLRenderView {
    void setRenderMode(int renderMode);

    void requestRender();

    void onPause();

    void onResume();

    void queueEvent(Runnable r);
}
