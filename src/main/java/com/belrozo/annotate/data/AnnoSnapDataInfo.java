/*
 * Holds one bitmap snapshot per page id and writes the batch to the album. putSnapShot replaces
 * and recycles any earlier bitmap for the same page and counts every call. saveToAlbum runs only
 * when that count equals the number of stored pages. Whether it finishes, fails or throws, it then
 * calls release, so each batch can be saved once. Every method synchronizes on the instance, so
 * puts, saves and releases never interleave.
 */
package com.belrozo.annotate.data;

import android.graphics.Bitmap;
import android.util.LongSparseArray;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationInstance;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;

public class AnnoSnapDataInfo implements ZmAnnotationInstance.IAnnoModule {

    private final static String TAG = "AnnoSnapDataInfo";

    private final LongSparseArray<Bitmap> mBitmaps = new LongSparseArray<>();

    private int mSnapShotCount = 0;

    public synchronized void putSnapShot(long pageId, Bitmap bitmap) {
        // recycle the replaced bitmap to avoid leaking it
        Bitmap temp = mBitmaps.get(pageId);
        if (null != temp && !temp.isRecycled()) {
            temp.recycle();
        }
        ZMLog.d(TAG, "putSnapShot pageId=%d", pageId);

        mBitmaps.put(pageId, bitmap);
        // The count also grows when a page is replaced. Pages 1, 2, 1 give a count of 3 but a map
        // size of 2, which makes saveToAlbum discard the batch.
        mSnapShotCount++;
    }

    @Override
    public synchronized void release() {
        ZMLog.d(TAG, "release");

        // Stops the global instance's snapshot saving first; the bitmaps are recycled after that.
        ZmAnnotateGlobalInst.getInstance().stopSavePageSnapShotsToAlbum();

        mSnapShotCount = 0;
        final int size = mBitmaps.size();
        for (int i = 0; i < size; i++) {
            final Bitmap bitmap = mBitmaps.valueAt(i);
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mBitmaps.clear();
    }

    public synchronized boolean saveToAlbum() {
        final int size = mBitmaps.size();
        ZMLog.d(TAG, "saveToAlbum mSnapShotCount=%d size=%d", mSnapShotCount, size);

        // On a mismatch every stored snapshot is recycled and nothing is written.
        if (mSnapShotCount != size) {
            release();
            return false;
        }

        boolean success = false;
        try {
            for (int i = 0; i < size; i++) {
                final long pageId = mBitmaps.keyAt(i);
                final Bitmap bitmap = mBitmaps.get(pageId);
                // An interrupted thread stops the loop early; the finally block still releases all
                // bitmaps.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                if (null != bitmap) {
                    // saveImageToAlbum runs for every non-null bitmap, since it is evaluated
                    // first. The method returns true if at least one page was saved, even when
                    // later pages fail.
                    if (!AnnoUtil.saveImageToAlbum(pageId, bitmap) && !success) {
                        continue;
                    } else {
                        success = true;
                    }
                }
            }
        } catch (Exception ex) {
            DebugUtils.throwWrapped(ex);
        } finally {
            // Runs on success, failure and exception alike, so the snapshots are always recycled
            // and the count is reset.
            release();
        }

        return success;
    }
}
