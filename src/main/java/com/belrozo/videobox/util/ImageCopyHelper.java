/*
 * Copies an image from a file path or a content or file uri into a new file in the app's cache
 * directory. It then shrinks the copy when it is too large. copyToTemp opens the source through
 * open, streams the bytes into the copy and calls compress above the threshold. Any I/O or
 * permission failure ends in a logged null.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import us.zoom.core.helper.ZMLog;

/**
 * Copies a chosen image (a path or a content/file uri) into a temporary file of the app's cache.
 */
public class ImageCopyHelper {
    private static final String TAG = "ImageCopyHelper";

    /**
     * The copy's path, null when the image can't be read. An image above compressThreshold bytes is
     * stored again as JPEG, lowering the quality until it is near targetSize bytes.
     */
    @Nullable
    public static String copyToTemp(String source, String prefix, int compressThreshold, int targetSize) {
        VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
        try {
            // Each call makes a new uniquely named file; the caller gets its path and must remove
            // it.
            File temp = File.createTempFile(prefix, ".img", app.getCacheDir());
            try (InputStream in = open(source); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                // Reads until read gives -1 at the end of the stream; a read of 0 also ends the
                // copy.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if (temp.length() > compressThreshold) {
                compress(temp, targetSize);
            }
            return temp.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            ZMLog.e(TAG, "copyToTemp: " + e);
            return null;
        }
    }

    private static InputStream open(String source) throws IOException {
        Uri uri = Uri.parse(source);
        // A string without a scheme, such as a bare file path, is read as a file. Anything with a
        // scheme goes through the content resolver, which handles content and file uris.
        if (uri.getScheme() == null) {
            return new FileInputStream(source);
        }
        InputStream in = VideoBoxApplication.getNonNullInstance().getContentResolver().openInputStream(uri);
        // The content resolver may return null instead of throwing, so null is turned into an
        // IOException and reported like other read failures.
        if (in == null) {
            throw new IOException("no image at " + source);
        }
        return in;
    }

    private static void compress(File file, int targetSize) throws IOException {
        // An undecodable file returns early, so the plain copy is kept as is.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        // Rewrites the same file at qualities 90, 70, 50 and 30, stopping at the first that fits
        // targetSize. If even 30 is too large, the 30-quality version stays. Overwriting is
        // possible because the pixels are already decoded into memory.
        for (int quality = 90; quality >= 30; quality -= 20) {
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            if (file.length() <= targetSize) {
                break;
            }
        }
        bitmap.recycle();
    }
}
