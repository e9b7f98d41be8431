/*
 * Stores rendered page bitmaps as PNG files named by page id in the app cache directory, and keeps
 * the ordered list of page ids that saveToAlbum exports. addToCache is reached from the rendering
 * thread. Clearing, deleting and album export each hold the shared lock from ZmAnnotateGlobalInst,
 * so these three don't overlap one another.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.FileUtil;

/**
 * caching the bitmap when changed.
 * don't cache protobuffer now.
 */
public final class ZmAnnotateDiskCacheHelper {
    private static final String TAG = "ZmAnnotateDiskCacheHelper";

    /**
     * Page ids handed to AnnoUtil.saveCacheToAlbum; replaced in full by updatePages and emptied by
     * clearCache.
     */
    private static List<String> mPages = new ArrayList<>();

    public static void addToCache(String pageId, Bitmap bitmap) {
        Context context = ZmBaseApplication.getContext();
        if (context == null) {
            DebugUtils.throwNullPointer("addToCache application invalid");
            return;
        }
        File file = FileUtil.getCacheDirectory(context);
        // The file name is the page id plus ".png", e.g. page 42 is stored as 42.png, which is the
        // same name that deletePage removes.
        AnnoUtil.saveBitmapToFile(file, pageId + ".png", bitmap);
    }

    public static void clearCache() {
        ZMLog.d(TAG, "clearCache: ");
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            Context context = ZmBaseApplication.getContext();
            if (context == null) {
                return;
            }
            File directory = FileUtil.getCacheDirectory(context);
            AnnoUtil.delWhiteboardTmp(directory);
            mPages.clear();
        }
    }

    public static void deletePage(String pageId) {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            Context context = ZmBaseApplication.getContext();
            if (context == null) {
                return;
            }
            File file = FileUtil.getCacheDirectory(context);
            AnnoUtil.deleteFile(pageId + ".png", context, file);
        }
    }

    /**
     * Reads mPages without locking, so the call goes through saveToAlbum, which holds the shared
     * lock.
     */
    private static boolean saveCacheToAlbum() {
        ZMLog.d(TAG, "saveCacheToAlbum: ");

        Context context = ZmBaseApplication.getContext();
        if (context == null) {
            return false;
        }
        File directory = FileUtil.getCacheDirectory(context);
        return AnnoUtil.saveCacheToAlbum(context, directory, mPages);
    }

    public static boolean saveToAlbum() {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            return saveCacheToAlbum();
        }

    }

    /**
     * Copies the given ids, so later changes to the caller's list don't alter the export list.
     */
    public static void updatePages(List<String> pages) {
        mPages.clear();
        mPages.addAll(pages);
    }
}
