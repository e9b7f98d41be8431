package com.belrozo.videobox.view.video;

/**
 * Renderer stand-in (see VideoScene): the older scene of a share that the main thumbnail shows; a tap on it
 * changes nothing.
 */
public class ShareScene extends VideoScene {

    /** The main thumbnail showing this scene was tapped. */
    public void onTap() {
    }
}
