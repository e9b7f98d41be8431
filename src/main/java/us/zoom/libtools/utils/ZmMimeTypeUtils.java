/*
 * Derives MIME types from file name extensions through the platform's MimeTypeMap and uses that
 * type to pick the gallery collection for a new media entry. Also asks the media scanner to index
 * a written file, and puts text on the clipboard as plain text.
 */
package us.zoom.libtools.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Locale;

/** MIME types of files, adding a file to the device's gallery, and text put on the clipboard. */
public class ZmMimeTypeUtils {
    private static String mimeTypeOf(String fileName) {
        // Spaces become underscores before the extension lookup, so "my photo.JPG" still yields
        // its extension.
        String extension = fileName == null ? "" : MimeTypeMap.getFileExtensionFromUrl(fileName.replace(' ', '_'));
        // Lower-cased because the extension table is keyed in lower case, so "JPG" is looked up as
        // "jpg"; a missing or unknown extension gives null.
        return extension == null || extension.isEmpty() ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    public static boolean isImageFile(String fileName) {
        String type = mimeTypeOf(fileName);
        return type != null && type.startsWith("image/");
    }

    /** A new gallery entry (pictures, or videos for a video) named after the file, to write it into. */
    public static Uri createGalleryUri(Context context, File file) {
        String type = mimeTypeOf(file.getName());
        boolean video = type != null && type.startsWith("video/");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // A file with no known type is stored as a generic image in the pictures folder.
        values.put(MediaStore.MediaColumns.MIME_TYPE, type == null ? "image/*" : type);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        // Returns the uri of the new entry to write the file's bytes into, or null when the
        // resolver rejects the insert.
        return context.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Tells the media scanner about a file written straight into the gallery folder. */
    public static void scanMediaFile(Context context, File file, String mimeType) {
        // No completion callback is passed, so the caller is not told when scanning ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{mimeType}, null);
    }

    /** Puts the text on the clipboard; false without a context, a text or a clipboard. */
    public static boolean copyText(@Nullable Context context, @Nullable CharSequence text) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // The clip gets no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }
}
