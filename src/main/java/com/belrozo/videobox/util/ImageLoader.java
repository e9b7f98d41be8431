/*
 * Puts device image files into image views, either by a direct decode or through Glide. One shared
 * instance holds no state.
 */
package com.belrozo.videobox.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Shows an image file of the device in an image view.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(@Nullable ImageView view, @Nullable String path) {
        if (view != null && path != null) {
            // Decodes full size on the calling thread. A file that can't be decoded gives a null
            // bitmap, which clears the view.
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /** Shows the image file in the view, transformed; the placeholder shows until it is loaded. */
    public void loadImage(@Nullable ImageView view, @Nullable String path, int placeholderResId,
                          BitmapTransformation transformation) {
        if (view != null) {
            // Glide is bound to the view, so the load is dropped when the view's host goes away.
            // It loads off the main thread, unlike displayImage.
            Glide.with(view).load(path).placeholder(placeholderResId).transform(transformation).into(view);
        }
    }
}
