/*
 * Adds nothing to ImageRequest: the constructor passes every argument up unchanged, so a
 * LoadImageParam goes wherever an ImageRequest is taken, such as loadImage.
 */
package us.zoom.module.data.model;

import android.widget.ImageView;

/**
 * The same avatar request as ImageRequest, in the form the whiteboard avatar list sends it.
 */
public class LoadImageParam extends ImageRequest {

    public LoadImageParam(ImageView imageView, int width, int height, int placeholderRes, String path, String name,
                          String userId, CornerParam cornerParam) {
        super(imageView, width, height, placeholderRes, path, name, userId, cornerParam);
    }
}
