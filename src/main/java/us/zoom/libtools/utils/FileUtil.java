/*
 * Resolves uris to file paths, copies picked content into a folder, finds cached downloads by a
 * name derived from their URL, and handles small path tasks such as extensions, directory creation
 * and deletion. All methods are static, and they return null or false instead of throwing when
 * input is missing or the content provider fails.
 */
package us.zoom.libtools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * File paths of the SDK: the file behind a uri, and the local copy of a downloaded URL (kept in the
 * app's cache directory under a name made from the URL).
 */
public class FileUtil {

    /** A file name's extension with its dot (".pdf"), or "" when it has none. */
    public static String getFileExtension(String fileName) {
        // Example: "report.pdf" gives ".pdf", "a.tar.gz" gives ".gz", and "dir.v1/readme" gives ""
        // because the last dot sits in a directory name.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 || fileName.indexOf('/', dot) >= 0 ? "" : fileName.substring(dot);
    }

    /** The file path of a file: or content: uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // Asks the provider for the DATA column; when a provider does not expose it, the index is
        // negative and the result is null.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // Providers may throw, for example a SecurityException when permission is missing;
            // that counts as having no path.
            return null;
        }
        return null;
    }

    /** The local copy of url in the cache directory, or null when it was not downloaded. */
    public static String getLocalPathForUrl(Context context, URL url) {
        if (context == null || url == null) {
            return null;
        }
        // The cache name is the hex form of the URL string's hash, so one URL always maps to the
        // same file; a negative hash gives eight hex digits, such as ffffffff for -1.
        File file = new File(context.getCacheDir(), Integer.toHexString(url.toString().hashCode()));
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /** The app's cache directory, where the SDK keeps its temporary files. */
    /** Deletes the file at the path; false when there was none to delete. */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    /** Makes the directory at path (or, when path names a file, its parent directory); true if it exists after. */
    public static boolean mkdirs(String path, boolean isFilePath) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = isFilePath ? new File(path).getParentFile() : new File(path);
        // Also true when the directory already exists; a file path with no parent, such as
        // "a.txt", gives false.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Copies the content of uri (a picked document or image) into the folder dir under its display name; the
     * copy's path, or null when it can't be read or written.
     */
    public static String copyToPath(Context context, Uri uri, String dir) {
        if (context == null || uri == null || dir == null) {
            return null;
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        }
        if (name != null) {
            // Keeps only the last element of the provider's name, so a name that contains slashes
            // cannot place the copy outside dir.
            name = new File(name).getName();
        }
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            // Fallback for a missing or unusable display name: the uri's last segment, or
            // "shared_file" when the uri has none.
            name = uri.getLastPathSegment() == null ? "shared_file" : new File(uri.getLastPathSegment()).getName();
        }
        // An existing file of the same name in dir is overwritten.
        File target = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            // The partial copy is deleted so no truncated file is left behind.
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }

    /** A file to share failed to load: no path, or a picked uri whose copy is not there. */
    public static boolean isLoadFailed(String path, Uri uri) {
        // With no uri only the path is checked; with a uri the copy must also exist as a regular
        // file.
        return path == null || path.isEmpty() || (uri != null && !new File(path).isFile());
    }
}
