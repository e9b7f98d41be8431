/*
 * The contract of the older kind of render unit: a size, and RenderPicInfo records of the pictures
 * it lays over the video.
 */
package com.belrozo.videobox.conference.model.render;

/**
 * A render unit of the older kind: a size, and the pictures it lays over the video (each kept as RenderPicInfo).
 */
public interface RendererUnit {
    int getWidth();

    int getHeight();

    /** A picture added to a unit: its handle and size. */
    class RenderPicInfo {
        /**
         * Final fields, so a record keeps the handle and size it was made with.
         */
        public final long handle;
        public final int width;
        public final int height;

        public RenderPicInfo(long handle, int width, int height) {
            this.handle = handle;
            this.width = width;
            this.height = height;
        }
    }
}
