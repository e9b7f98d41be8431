package com.belrozo.videobox.view.video;

/**
 * Renderer stand-in (no GL renderer here): the video scene a render unit is drawn in. A unit without a scene draws
 * nothing, so its watermark waits until a scene is set.
 */
public class VideoScene {
}
