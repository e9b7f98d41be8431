/*
 * Holds the render handle of the current cloud whiteboard view; a new object has 0 until
 * setRenderHandle is called.
 */
package com.belrozo.videobox.conference.module.confinst;

/**
 * The cloud whiteboard view of the current conference: the render handle the engine gave when the view was
 * made, 0 when there is none.
 */
public class CloudWhiteboardInfo {
    private long renderHandle;

    public long getRenderHandle() {
        return renderHandle;
    }

    public void setRenderHandle(long renderHandle) {
        this.renderHandle = renderHandle;
    }
}
