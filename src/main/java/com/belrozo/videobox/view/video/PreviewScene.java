package com.belrozo.videobox.view.video;

/**
 * Renderer stand-in (see VideoScene): the older scene of my camera's preview that the main thumbnail shows. No file
 * of the tree makes one or says what a tap on it does, so the tap changes nothing.
 */
public class PreviewScene extends VideoScene {

    /** The main thumbnail showing this scene was tapped. */
    public void handleClick() {
    }
}
