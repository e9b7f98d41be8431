package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.UIUtils;

/**
 * Helpers of the whiteboard: its session parts, the current user's rights on it, and its page
 * images in the cache directory and in the album.
 */
public class AnnoUtil {
    private static final String TAG = "AnnoUtil";
    /** Album folder of the saved whiteboard pages, under the device's pictures. */
    private static final String ALBUM_FOLDER = "Whiteboard";

    public static ZmAnnoViewModel getViewModel() {
        return ZmAnnotationMgr.getInstance().getViewModel();
    }

    public static AnnoDataMgr getAnnoDataMgr() {
        return ZmAnnotationMgr.getInstance().getAnnoDataMgr();
    }

    public static AnnotationSession getAnnoSession() {
        return MeetingFeatureUtil.getAnnotationSession();
    }

    public static boolean isTablet(Context context) {
        return UIUtils.isTablet(context);
    }

    /** The current user and what they may do on the whiteboard. */
    public static AnnotationProtos.UserInfoAndPrivilege getCDCUser() {
        return ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().getCDCUser();
    }

    /** The current user's role: the lower, the more rights (0 owner). */
    public static int getCDCUserRole() {
        return getCDCUser().getUserRole();
    }

    public static boolean canViewCollaborators() {
        return getCDCUser().getCanViewCollaborators();
    }

    /** Pages may be exported unless the whiteboard last said export is disabled. */
    public static boolean canExport() {
        ZmAnnoViewModel viewModel = getViewModel();
        return viewModel == null || !Boolean.TRUE.equals(viewModel.getAnnoNewSetExportDisable().getValue());
    }

    public static void renamePage(String name) {
        ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().renameWhiteboard(name);
    }

    public static boolean saveBitmapToFile(File directory, String fileName, Bitmap bitmap) {
        if (directory == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(directory, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ZMLog.e(TAG, e, "saveBitmapToFile " + fileName);
            return false;
        }
    }

    public static boolean deleteFile(String fileName, Context context, File directory) {
        File file = new File(directory, fileName);
        return file.isFile() && file.delete();
    }

    /** Deletes the page images ("<pageId>.png") the whiteboard left in the directory. */
    public static void delWhiteboardTmp(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().matches("\\d+\\.png")) {
                file.delete();
            }
        }
    }

    /** Saves the page image to the album as "<pageId>.png"; true when it was written. */
    public static boolean saveImageToAlbum(long pageId, Bitmap bitmap) {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_FOLDER);
        String fileName = pageId + ".png";
        if (!saveBitmapToFile(album, fileName, bitmap)) {
            return false;
        }
        Context context = ZmBaseApplication.getContext();
        if (context != null) {
            UIUtils.notifyMediaScanner(context, new File(album, fileName));
        }
        return true;
    }

    /**
     * Saves the cached images of the pages (file names in the directory, in page order) to the
     * album; stops when the saving thread is interrupted. True when at least one page was saved.
     */
    public static boolean saveCacheToAlbum(Context context, File directory, List<String> pages) {
        boolean saved = false;
        for (String page : pages) {
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(new File(directory, page).getAbsolutePath());
            if (bitmap == null) {
                continue;
            }
            String pageId = page.endsWith(".png") ? page.substring(0, page.length() - 4) : page;
            try {
                saved |= saveImageToAlbum(Long.parseLong(pageId), bitmap);
            } catch (NumberFormatException e) {
                ZMLog.w(TAG, "saveCacheToAlbum: not a page image " + page);
            }
            bitmap.recycle();
        }
        return saved;
    }
}
