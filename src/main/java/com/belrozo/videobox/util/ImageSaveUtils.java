/*
 * Static file helpers used when saving images to the device's gallery.
 */
package com.belrozo.videobox.util;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;

import us.zoom.libtools.utils.StringUtils;

/** Saving pictures to the device's gallery: the gallery folder, a file's presence and its MIME type. */
public class ImageSaveUtils {
    public static boolean isFileExists(String path) {
        // True only for an existing regular file, not a directory; null and empty paths are false.
        return !StringUtils.isEmptyOrNull(path) && new File(path).isFile();
    }

    /** The gallery folder (made when missing), or null when it can't be made. */
    public static File getGalleryDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Reuses an existing folder, otherwise tries to create it with its parents; a failed
        // creation gives null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "image/*" : type;
    }
}
