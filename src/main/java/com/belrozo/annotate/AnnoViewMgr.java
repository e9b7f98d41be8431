package com.belrozo.annotate;

/**
 * The whiteboard's views on screen, as the engine drives them: between the engine's start and stop of
 * capture, what the views show is being captured.
 */
public class AnnoViewMgr {
    private boolean capturing;

    public void onStartCapture() {
        capturing = true;
    }

    public void onStopCapture() {
        capturing = false;
    }
}
