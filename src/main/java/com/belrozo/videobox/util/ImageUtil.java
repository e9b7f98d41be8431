/*
 * Checks image files and builds downscaled JPEG previews of them. The preview path first reads
 * only the image's size, then decodes at a power-of-two subsample. It then scales exactly to the
 * screen width and compresses at quality 80.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Chat pictures: whether a file is a picture, a preview scaled to the screen's width, and the gallery folder. */
public class ImageUtil {
    private static final int PREVIEW_QUALITY = 80;

    public static boolean isValidImageFile(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header for width and height, without allocating pixels; a file that isn't
        // an image leaves both at 0 or below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** The picture as a JPEG no wider than the screen, or null when it is no picture. */
    public static byte[] getPreviewImgData(String filePath, int screenWidth) {
        if (!isValidImageFile(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample while halving again still stays at least the screen width. A
        // 4000-wide image on a 1080 screen stops at 2, since 4000/4 = 1000 is under 1080, and
        // decodes about 2000 wide. A screenWidth of 0 or less keeps 1.
        while (screenWidth > 0 && options.outWidth / (sample * 2) >= screenWidth) {
            sample *= 2;
        }
        // A fresh Options object, so inJustDecodeBounds is off and the real pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        if (screenWidth > 0 && bitmap.getWidth() > screenWidth) {
            // The height keeps the aspect ratio: a decoded 2000x1500 on a 1080 screen gives
            // 1080x810. Math.max keeps a very wide image at least 1 pixel high.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, screenWidth,
                    Math.max(1, bitmap.getHeight() * screenWidth / bitmap.getWidth()), true);
            // The larger bitmap is freed as soon as the scaled copy exists, to hold only one full
            // image in memory.
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, PREVIEW_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** The gallery folder saved chat pictures go to. */
    public static File getZoomGalleryPath() {
        return ImageSaveUtils.getGalleryDir();
    }
}
