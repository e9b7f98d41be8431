package com.belrozo.videobox.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.Nullable;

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
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
