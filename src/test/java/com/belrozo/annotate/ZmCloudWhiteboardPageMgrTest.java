/*
 * Checks that the cloud whiteboard page manager keeps its page list, its in-memory page bitmaps
 * and the disk cache in step. Setup registers pages 1 to 3, gives each an 8 by 6 bitmap in memory,
 * and writes that bitmap to disk under its id. The tests then find each one as "<id>.png" in the
 * cache dir of the SDK's context.
 */
package com.belrozo.annotate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import com.belrozo.videobox.VideoBoxApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import us.zoom.libtools.ZmBaseApplication;

@RunWith(RobolectricTestRunner.class)
public class ZmCloudWhiteboardPageMgrTest {
    private ZmCloudWhiteboardPageMgr pageMgr;
    private File cacheDir;

    @Before
    public void setUp() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        // the SDK's context: the application it was first set up with
        cacheDir = ZmBaseApplication.getContext().getCacheDir();
        pageMgr = ZmAnnotationMgr.getInstance().getCloudWhiteboardPageMgr();
        pageMgr.updatePageIdList(new long[]{1, 2, 3});
        for (long pageId = 1; pageId <= 3; pageId++) {
            Bitmap page = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            pageMgr.onPageSnapshotUpdate(pageId, page);
            // The cache key is the page id as text, so page 2 is stored as 2.png.
            ZmAnnotateDiskCacheHelper.addToCache(String.valueOf(pageId), page);
        }
    }

    @Test
    public void aPageGoneFromTheWhiteboardLeavesTheMemoryAndDiskCaches() {
        assertTrue(new File(cacheDir, "2.png").isFile());

        // Page 2 is left out and the other two come in a new order; only the missing page is
        // expected to leave both caches.
        pageMgr.updatePageIdList(new long[]{3, 1});

        assertNull(pageMgr.getAnnoPageBitmapInfos().getShowPageBitmap(2));
        assertFalse(new File(cacheDir, "2.png").exists());
        assertNotNull(pageMgr.getAnnoPageBitmapInfos().getShowPageBitmap(1));
        assertTrue(new File(cacheDir, "3.png").isFile());
    }

    @Test
    public void savingToTheAlbumWritesTheCachedImagesOfTheCurrentPages() {
        pageMgr.updatePageIdList(new long[]{1, 3});

        // Page 2 was dropped from the list just above, so the album is expected to get 1.png and
        // 3.png only.
        assertTrue(ZmAnnotateDiskCacheHelper.saveToAlbum());

        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Whiteboard");
        assertTrue(new File(album, "1.png").isFile());
        assertTrue(new File(album, "3.png").isFile());
        assertFalse(new File(album, "2.png").exists());

        ZmAnnotateDiskCacheHelper.clearCache();
        assertFalse(new File(cacheDir, "1.png").exists());
        // With the cache cleared there is nothing to save, and saveToAlbum reports that with
        // false.
        assertFalse(ZmAnnotateDiskCacheHelper.saveToAlbum());
    }
}
