/*
 * Holds a scene's width and height for subclasses to set; nothing shown here assigns them, so both
 * read 0 until a subclass does.
 */
package com.belrozo.videobox.view.video;

/**
 * Renderer stand-in (no GL renderer here): the video scene a render unit is drawn in. A unit without a scene draws
 * nothing, so its watermark waits until a scene is set. The stand-in lays out no scene, so its size is 0 x 0.
 */
public class VideoScene {
    protected int sceneWidth;
    protected int sceneHeight;

    public int getSceneWidth() {
        return sceneWidth;
    }

    public int getSceneHeight() {
        return sceneHeight;
    }
}
