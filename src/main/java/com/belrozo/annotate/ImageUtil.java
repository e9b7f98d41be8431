/*
 * Both helpers return null instead of throwing when the size is empty or memory runs out, and they
 * log the out-of-memory case, so every caller has to check for null.
 */
package com.belrozo.annotate;

import android.graphics.Bitmap;

import us.zoom.core.helper.ZMLog;

/**
 * Bitmaps of the whiteboard's page cache: made without failing on low memory, and scaled down to
 * the pages list's thumbnails.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /** A new bitmap, or null when there is no memory for it or the size is empty. */
    public static Bitmap createBitmapSafe(int width, int height, Bitmap.Config config) {
        // Bitmap.createBitmap rejects a zero or negative size, so that case returns null here
        // before the call.
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            ZMLog.e(TAG, "createBitmapSafe %d x %d: out of memory", width, height);
            return null;
        }
    }

    /** A copy of the bitmap scaled to fit in reqWidth x reqHeight, keeping its proportions. */
    public static Bitmap decodeSampledBitmapFromBitMap(Bitmap source, int reqWidth, int reqHeight, boolean filter) {
        if (source == null || source.isRecycled() || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        // The smaller ratio makes the whole image fit. For example, 1000x500 into 200x200 gives
        // min(0.2, 0.4) = 0.2 and a 200x100 copy. A source smaller than the box gets a ratio above
        // 1 and is scaled up.
        float scale = Math.min((float) reqWidth / source.getWidth(), (float) reqHeight / source.getHeight());
        // The floor of 1 keeps a very thin image from rounding to zero pixels, which
        // createScaledBitmap would reject.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        try {
            return Bitmap.createScaledBitmap(source, width, height, filter);
        } catch (OutOfMemoryError e) {
            ZMLog.e(TAG, "decodeSampledBitmapFromBitMap: out of memory");
            return null;
        }
    }
}
