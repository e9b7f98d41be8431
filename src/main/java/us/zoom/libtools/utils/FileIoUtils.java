/*
 * Copies bytes between streams, local files and content URIs, and saves an image file into the
 * gallery. The stream copy reads in fixed-size chunks and reports progress to an optional
 * ProgressCallback, which can stop the copy only before PROGRESS_THRESHOLD percent is reached. The
 * file and URI copies move data with a single FileChannel.transferFrom call, and copyUriToFile
 * falls back to a plain read/write loop. copyStream leaves closing to the caller, and the close
 * helpers swallow any exception that close throws.
 */
package us.zoom.libtools.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;

/**
 * Helpers for copying streams, files and content URIs.
 */
public final class FileIoUtils {
    /**
     * Buffer of 32768 bytes, used by copyStream and drainAndClose.
     */
    public static final int BUFFER_SIZE = 32 * 1024;
    public static final int DEFAULT_AVAILABLE_SIZE = 500 * 1024;
    /**
     * A percentage: once at least 75% of total is copied, a stop request from the callback is
     * ignored.
     */
    public static final int PROGRESS_THRESHOLD = 75;
    private static final String TAG = "ZmFileIOUtils";

    private FileIoUtils() {
    }

    /**
     * close the Closeable class quietly.
     *
     * @param closeables the Closeable class instance to close
     */
    public static void closeAll(Closeable... closeables) {
        // A null varargs array is a no-op, null elements are skipped, and one failing close does
        // not stop the rest.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // ignore if close failed.
                }
            }
        }
    }

    /**
     * copy the inputStream to outputStream.
     *
     * @param inputStream  inputStream instance to copy from
     * @param outputStream outputStream instance to copy to
     * @param callback     to find if the copy should be continued
     * @return result of copy.
     * @throws IOException if copy failed because of io issues
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream,
            ProgressCallback callback) throws IOException {
        return copyStreamWithBuffer(inputStream, outputStream, callback, BUFFER_SIZE);
    }

    /**
     * Returns false when aborted and true after a full copy and flush, and closes neither stream;
     * bufferSize sets both the array length and the most bytes asked for per read.
     */
    public static boolean copyStreamWithBuffer(InputStream inputStream, OutputStream outputStream,
            ProgressCallback callback, int bufferSize) throws IOException {
        int transfer;
        int amount = 0;
        // available() is only an estimate, so amount can pass total: with available 1000 and 1500
        // bytes copied, progress reads as 150%.
        int total = inputStream.available();
        total = total > 0 ? total : DEFAULT_AVAILABLE_SIZE;

        byte[] buffer = new byte[bufferSize];
        // The callback is asked once with amount 0 before any read, so a copy can stop with
        // nothing written.
        if (shouldAbortCopy(callback, amount, total)) {
            return false;
        }
        while ((transfer = inputStream.read(buffer, 0, bufferSize)) != -1) {
            outputStream.write(buffer, 0, transfer);
            amount += transfer;
            if (shouldAbortCopy(callback, amount, total)) {
                return false;
            }
        }
        // stream copy is done, now try to flush the output.
        outputStream.flush();
        return true;
    }

    // Aborts only when the callback asks to stop and less than PROGRESS_THRESHOLD percent is copied.
    private static boolean shouldAbortCopy(ProgressCallback callback,
            int copiedAmount, int total) {
        if (callback != null && !callback.shouldContinue(copiedAmount, total)) {
            // With total 1000, 700 copied gives 70 and aborts, while 800 gives 80 and copying goes
            // on. The long multiply keeps copiedAmount * 100 from overflowing int once more than
            // about 21 MB is copied.
            return (copiedAmount * 100L / total) < PROGRESS_THRESHOLD;
        }
        return false;
    }

    /**
     * fully drain inputStream and close it.
     *
     * @param inputStream instance to close and drain
     */
    public static void drainAndClose(InputStream inputStream) {
        // Reads to end of stream and discards the data; an IOException just ends the draining, and
        // the finally block closes the stream either way.
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            int transfer;
            while ((transfer = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                // keep draining
            }
        } catch (IOException ignored) {
            // ignore the exception if failed when read.
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * close the Closeable on safe condition
     * now only close it silently as possible as we can.
     *
     * @param closeable instance to close
     */
    public static void closeQuietly(Closeable closeable) {
        // Catches Exception rather than only IOException, so runtime exceptions from close are
        // swallowed as well.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore if there are exceptions throwed when close it.
            }
        }
    }

    public static boolean saveImageToGallery(Context context, String sourcePath, String mRootPath, String saveFilename) {
        // Below Android Q, mRootPath is used as the destination file path and saveFilename is not
        // used.
        if (!ZmOsUtils.isAtLeastQ()) {
            return copyFile(sourcePath, mRootPath);
        }
        // On Q and later, all four arguments must be non-null and non-empty.
        if (context == null || StringUtils.isEmptyOrNull(sourcePath) || StringUtils.isEmptyOrNull(mRootPath)
                || StringUtils.isEmptyOrNull(saveFilename)) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, saveFilename);
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, saveFilename);
        // The MIME type is always image/png, whatever the source file holds.
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH puts the new entry under mRootPath relative to the shared storage volume.
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, mRootPath);
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        // insert returns null when the MediaStore row cannot be created, and the method then
        // reports failure.
        Uri insertUri = resolver.insert(external, contentValues);
        if (insertUri == null) {
            return false;
        }
        try (InputStream input = new FileInputStream(new File(sourcePath));
             OutputStream os = resolver.openOutputStream(insertUri)) {
            if (os != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            // Only the cause of the exception is logged, which is null when none was set.
            ZMLog.i(TAG, "copyImageFileToDCIM fail: " + e.getCause());
            return false;
        }
        return true;
    }

    /**
     * Null paths give false; FileOutputStream creates or truncates the destination, and any
     * exception is logged and turned into false.
     */
    public static boolean copyFile(String srcFile,String destFile)
    {
        if(srcFile == null || destFile == null){
            return false;
        }
        try {
            try (FileInputStream srcFileInputStream = new FileInputStream(srcFile);
                 FileOutputStream destFileOutputStream = new FileOutputStream(destFile)) {
                try (FileChannel src_channel = srcFileInputStream.getChannel();
                     FileChannel dest_channel = destFileOutputStream.getChannel()) {
                    long src_size = src_channel.size();
                    // A single transferFrom call may move fewer bytes than asked, and such a short
                    // transfer counts as failure here.
                    long transfered = dest_channel.transferFrom(src_channel,
                            0, src_size);
                    return transfered == src_size;
                }
            }
        } catch (Exception e) {
            ZMLog.d(TAG,e, "copy file exception");
            return false;
        }
    }

    /**
     * Tries a channel transfer first; after an exception or a short count it reopens both the URI
     * and the destination, so the truncating FileOutputStream overwrites any partial first
     * attempt.
     */
    public static boolean copyUriToFile(Context context, Uri srcUri, String destFile) {
        ContentResolver contentResolver = context.getContentResolver();
        // requireNonNull turns a null descriptor into a NullPointerException, which the catch
        // below absorbs, so control moves on to the stream fallback.
        try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(srcUri, "r");
             FileInputStream srcFileInputStream = new FileInputStream(
                     Objects.requireNonNull(pfd).getFileDescriptor());
             FileOutputStream destFileOutputStream = new FileOutputStream(destFile)) {
            try (FileChannel src_channel = srcFileInputStream.getChannel();
                 FileChannel dest_channel = destFileOutputStream.getChannel()) {
                long src_size = src_channel.size();
                long transfered = dest_channel.transferFrom(src_channel,
                        0, src_size);
                if (transfered == src_size) {
                    return true;
                }
            }
        } catch (Exception e) {
            ZMLog.d(TAG, e, "transferFrom exception, try FileInputStream");
        }

        // Reached both after an exception and after a short transfer in the first attempt.
        ZMLog.d(TAG, "transferFrom failed, try FileInputStream");
        try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(srcUri, "r");
             FileInputStream srcFileInputStream = new FileInputStream(
                     Objects.requireNonNull(pfd).getFileDescriptor());
             FileOutputStream destFileOutputStream = new FileOutputStream(destFile)) {

            // Copy using streams
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = srcFileInputStream.read(buffer)) != -1) {
                destFileOutputStream.write(buffer, 0, bytesRead);
            }
            destFileOutputStream.flush();
            // The fallback reports success once it reaches end of stream, with no size check.
            return true;
        } catch (Exception e) {
            ZMLog.d(TAG, e, "FileInputStream exception, failed");
            return false;
        }
    }

    /**
     * Opens the destination URI in "w" mode and makes one transferFrom attempt, with no fallback;
     * any exception or short count gives false.
     */
    public static boolean copyFileToUri2(Context context, File srcFile, Uri destUri) {
        ZMLog.d(TAG, "copyFileToUri() called with: srcFile = [" + srcFile + "],"
                + " destFile = [" + destUri + "]");
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(destUri, "w");
             FileInputStream srcFileInputStream = new FileInputStream(srcFile)) {
            // A null descriptor from openFileDescriptor fails in requireNonNull, and that is
            // caught below as a failed copy.
            try (FileChannel src_channel = srcFileInputStream.getChannel();
                 FileOutputStream destFileOutputStream = new FileOutputStream(
                         Objects.requireNonNull(pfd).getFileDescriptor());
                 FileChannel dest_channel = destFileOutputStream.getChannel()) {
                long src_size = src_channel.size();
                long transfered = dest_channel.transferFrom(src_channel,
                        0, src_size);
                if (transfered == src_size) {
                    return true;
                }
            }
        } catch (Exception e) {
            ZMLog.d(TAG, e, "copyFileToUri, transferFrom exception");
        }
        return false;
    }


    /**
     * amount is the number of bytes copied so far and total the estimate from available() or
     * DEFAULT_AVAILABLE_SIZE; returning false asks for a stop, which is honoured only below
     * PROGRESS_THRESHOLD.
     */
    public interface ProgressCallback {
        boolean shouldContinue(int amount, int total);
    }
}
