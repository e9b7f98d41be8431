/*
 * Copies an image attachment of a PBX message session into the device gallery on a background
 * thread and reports the outcome through SaveCallback. saveImage finds the file through the
 * message data API, the session and the file id; any lookup failure reports false at once on the
 * calling thread. Otherwise onSaveStart fires on the calling thread, the copy runs on a new
 * thread, and onSaveResult is delivered from that thread, so receivers that touch views must
 * switch threads themselves.
 */
package com.belrozo.videobox.view.sip.sms.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.PbxMessageManager;
import com.belrozo.videobox.util.ImageSaveUtils;
import com.belrozo.videobox.util.PtUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.FileIoUtils;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.PbxFileInfo;

public class MessageFileSaver {
    private static final String LOG_TAG = "a";

    public static void saveImage(Context context, @Nullable String sessionId, @Nullable String fileId, boolean thumb,
            @Nullable SaveCallback callback) {
        // Without a callback the call does nothing at all, not even the lookups.
        if (callback == null) {
            return;
        }
        if (context == null || StringUtils.isEmptyOrNull(sessionId) || StringUtils.isEmptyOrNull(fileId)) {
            callback.onSaveResult(sessionId, fileId, false);
            return;
        }

        IPBXMessageDataAPI dataAPI = PbxMessageManager.getInstance().getMessageDataAPI();
        if (dataAPI == null) {
            callback.onSaveResult(sessionId, fileId, false);
            return;
        }

        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            callback.onSaveResult(sessionId, fileId, false);
            return;
        }

        IPBXFile ipbxFile = session.getFileById(fileId);
        if (ipbxFile == null) {
            callback.onSaveResult(sessionId, fileId, false);
            return;
        }

        PbxFileInfo imageInfo = PbxFileInfo.from(ipbxFile);
        if (imageInfo == null || !PtUtils.isImageType(imageInfo.getFileType())) {
            callback.onSaveResult(sessionId, fileId, false);
            return;
        }

        String path;
        // For a thumbnail the full local file is preferred when it is downloaded and still on
        // disk; otherwise the preview path is used. For example, thumb true with isDownloaded
        // false gives getPreviewPath. A full save always uses the local path.
        if (thumb) {
            if (imageInfo.isDownloaded() && ImageSaveUtils.isFileExists(imageInfo.getLocalPath())) {
                path = imageInfo.getLocalPath();
            } else {
                path = imageInfo.getPreviewPath();
            }
        } else {
            path = imageInfo.getLocalPath();
        }

        Thread thread = new Thread("SaveImage") {
            @Override
            public void run() {
                // The path is checked again on the worker thread, because the chosen file may be
                // absent, such as a full image not yet downloaded.
                if (!ImageSaveUtils.isFileExists(path)) {
                    notifyResult(false);
                    return;
                }

                File srcFile = new File(path);
                // From Android 10 the file is written through a gallery Uri; older versions copy
                // into the gallery directory directly.
                if (ZmOsUtils.isAtLeastQ()) {
                    Context context = VideoBoxApplication.getGlobalContext();
                    if (context == null) {
                        return;
                    }

                    Uri uri = ZmMimeTypeUtils.createGalleryUri(context, srcFile);
                    if (uri != null) {
                        if (FileIoUtils.copyFileToUri2(context, srcFile, uri)) {
                            notifyResult(true);
                            return;
                        }
                        ZMLog.d(LOG_TAG, "saveToGallery, copyFileToUri failure");
                    }
                } else {
                    File imageCacheDir = ImageSaveUtils.getGalleryDir();
                    if (imageCacheDir == null) {
                        return;
                    }

                    // The source file name is kept, so a file named img.jpg is written to the
                    // gallery directory as img.jpg.
                    String newPath = imageCacheDir.getPath() + File.separator + srcFile.getName();
                    File destFile = new File(newPath);
                    // A non-empty file of the same name counts as already saved and is reported as
                    // success without copying.
                    if (destFile.exists() && destFile.length() > 0) {
                        notifyResult(true);
                        return;
                    }

                    try (FileInputStream inputStream = new FileInputStream(srcFile);
                         FileChannel srcChannel = inputStream.getChannel();
                         FileOutputStream outputStream = new FileOutputStream(destFile);
                         FileChannel dstChannel = outputStream.getChannel()) {
                        // Success means at least one byte was transferred; the copied file is then
                        // passed to a media scan so the gallery can list it.
                        boolean success = dstChannel.transferFrom(srcChannel, 0, srcChannel.size()) > 0;
                        if (success) {
                            String mimeType = ImageSaveUtils.getMimeType(newPath);
                            ZmMimeTypeUtils.scanMediaFile(context, destFile, mimeType);
                            notifyResult(true);
                            return;
                        }
                    } catch (Exception e) {
                        ZMLog.d(LOG_TAG, "saveToGallery, copyFileToUri failure");
                    }
                }

                // Reached by every path that neither returned early nor succeeded.
                notifyResult(false);
            }

            private void notifyResult(boolean result) {
                callback.onSaveResult(sessionId, fileId, result);
            }
        };

        // onSaveStart always comes before the thread starts, so it precedes the matching
        // onSaveResult.
        callback.onSaveStart(sessionId, fileId);
        thread.start();
    }

    /**
     * Both methods get the session and file ids passed to saveImage, so one callback can serve
     * several saves.
     */
    public interface SaveCallback {
        void onSaveStart(@Nullable String sessionId, @Nullable String fileId);
        void onSaveResult(@Nullable String sessionId, @Nullable String fileId, boolean result);
    }
}
