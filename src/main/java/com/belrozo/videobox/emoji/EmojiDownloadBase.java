/*
 * Follows the emoji package download and installs the package once it is done.
 * startCheckDownloadProgress reads getDownloadProcess and, while the result is 0 to 99, posts
 * itself again every second on the main looper's handler. At 100 it clears the stored download id,
 * unpacks the package with startParseEmojiPackage and, only if that works, copies the pending
 * version into "common_emoji_version". A result of -1 stops the polling. installEmoji is left to
 * subclasses.
 */
package com.belrozo.videobox.emoji;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.storage.PreferenceUtil;

/**
 * Downloading and installing the emoji package: the progress of the download a handler queued with the
 * platform's DownloadManager (its id under "common_emoji_download_id"), checked every second until it ends,
 * then the package unpacked into the app's data ("emoji" folder) and its version kept as installed.
 */
public abstract class EmojiDownloadBase {
    private static final String TAG = "EmojiDownloadBase";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void installEmoji(String emojiVersionInfo);

    /** The queued download's progress from 0 to 100, or -1 when none is queued or it failed. */
    protected int getDownloadProcess() {
        long id = PreferenceUtil.readLongValue("common_emoji_download_id", -1);
        Context context = VideoBoxApplication.getGlobalContext();
        DownloadManager dm = context == null ? null : (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id < 0 || dm == null) {
            return -1;
        }
        // The cursor is closed by try-with-resources; no row for the id, such as a download
        // removed from the manager, gives -1.
        try (Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                return 100;
            }
            long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // For example, 500000 of 2000000 bytes gives 25. Even with every byte in, the result
            // stays at 99 until the status is successful, so only STATUS_SUCCESSFUL gives 100. An
            // unknown total gives 0, and STATUS_FAILED gives -1.
            return status == DownloadManager.STATUS_FAILED ? -1 : total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
        }
    }

    public void startCheckDownloadProgress() {
        int progress = getDownloadProcess();
        if (progress == 100) {
            // The id is cleared first, so a later check reads -1 and doesn't unpack again. A
            // failed unpack is therefore not retried by polling, and the installed version stays
            // as it was.
            PreferenceUtil.removeValue("common_emoji_download_id");
            if (startParseEmojiPackage()) {
                PreferenceUtil.saveStringValue("common_emoji_version",
                        PreferenceUtil.readStringValue("common_emoji_peding_version", null));
            }
        } else if (progress >= 0) {
            handler.postDelayed(this::startCheckDownloadProgress, 1000);
        }
    }

    /** Unpacks the downloaded package (from the messenger's or the download manager's place); true when done. */
    protected boolean startParseEmojiPackage() {
        Context context = VideoBoxApplication.getGlobalContext();
        File zip = new File(AppUtil.getCachePath(), "emojione.zip");
        // The download manager's file is used only when the cache copy is missing; if neither
        // exists, opening the stream throws and the method returns false.
        if (!zip.isFile() && context != null) {
            zip = new File(context.getExternalFilesDir("file"), "zoomEmojiPkg");
        }
        File target = new File(AppUtil.getDataPath(), "emoji");
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File out = new File(target, entry.getName());
                // Entries whose canonical path is not inside the emoji folder are skipped, such as
                // a name that starts with "../".
                if (!out.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Existing files are overwritten; files written before an IOException stay in
                // place even though false is returned.
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            ZMLog.w(TAG, "startParseEmojiPackage failed", e);
            return false;
        }
    }
}
