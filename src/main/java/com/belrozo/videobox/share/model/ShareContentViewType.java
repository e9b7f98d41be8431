/*
 * Lists the kinds of content my share can show, with UnKnown first at ordinal 0.
 */
package com.belrozo.videobox.share.model;

/** What my share shows: a camera, a camera picture, an image, a PDF, a web page or a whiteboard. */
public enum ShareContentViewType {
    UnKnown,
    Camera,
    CameraPic,
    IMAGE,
    PDF,
    WebView,
    WhiteBoard
}
