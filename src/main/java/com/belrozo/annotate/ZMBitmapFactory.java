/*
 * First reads only the image's size, without decoding any pixels, then decodes it at the smallest
 * power-of-two sample size whose sampled area fits maxPixels. It returns null when the size can't
 * be read.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the images placed on a whiteboard, sampled down so that they hold at most maxPixels.
 */
public class ZMBitmapFactory {

    public static Bitmap decodeFile(Context context, String path, int maxPixels, boolean mutable, boolean rgb565) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Each pass halves both sides; the long cast keeps the product from overflowing an int.
        // For example, 4000x3000 with maxPixels 2,000,000 gives 12,000,000, then 2000x1500 =
        // 3,000,000, then 1000x750 = 750,000, so the sample size is 4.
        while ((long) (bounds.outWidth / sampleSize) * (bounds.outHeight / sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inMutable = mutable;
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, but it keeps no alpha.
        options.inPreferredConfig = rgb565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }
}
