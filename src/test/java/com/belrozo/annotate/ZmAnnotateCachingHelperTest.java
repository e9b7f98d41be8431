/*
 * Checks that one page drawn through the caching helper ends up both in the page manager's memory
 * cache and as a PNG in the app's cache dir. The test registers page 7 on a 40 by 30 screen and
 * then feeds the helper three calls in order: a begin call, one serialized draw list holding a
 * filled red square, and an end call. Drawing runs on the helper's own thread, so the test polls
 * the disk for the file before it checks the image.
 */
package com.belrozo.annotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.videobox.VideoBoxApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import us.zoom.libtools.ZmBaseApplication;

/**
 * Native graphics mode makes Canvas drawing real, so getPixel below reads the colours that were
 * actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZmAnnotateCachingHelperTest {
    private final ZmAnnotateCachingHelper helper = ZmAnnotateCachingHelper.getInstance();

    @After
    public void tearDown() {
        // The helper is a process-wide singleton, so its cache is stopped after each test.
        helper.stopCache();
    }

    @Test
    public void aPageDrawnByTheEngineIsCachedAsItsThumbnailAndImage() throws InterruptedException {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        instance.getAnnoDataMgr().setScreenRect(0, 0, 40, 30);
        instance.getCloudWhiteboardPageMgr().updatePageIdList(new long[]{7});

        // The square spans 10 to 20 on both axes and is filled and opaque. Pixel (15, 15) falls
        // inside it, and (5, 5) falls outside, where the white background shows.
        AnnotationProtos.DrawInfoList page = AnnotationProtos.DrawInfoList.newBuilder()
                .addDrawInfo(AnnotationProtos.DrawInfo.newBuilder().setDrawRectangleInfo(
                        AnnotationProtos.DrawRectangleInfo.newBuilder().setLeft(10).setTop(10).setRight(20)
                                .setBottom(20).setColor(Color.RED).setAlpha(0xFF).setBStroke(false)))
                .build();
        helper.onUpdateCacheBitmapBegin(7, 1.0f, 0, 0);
        helper.onReceiveData(page.toByteArray());
        helper.onUpdateCacheBitmapEnd(true, false);

        // the page is drawn and cached on the helper's own thread
        File cached = new File(ZmBaseApplication.getContext().getCacheDir(), "7.png");
        Bitmap image = null;
        // Polls every 10 ms for up to 5 s; decodeFile returns null for a file it cannot decode
        // yet, which just keeps the loop going.
        long deadline = System.currentTimeMillis() + 5000;
        while (image == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            image = cached.isFile() ? BitmapFactory.decodeFile(cached.getAbsolutePath()) : null;
        }
        assertNotNull(instance.getCloudWhiteboardPageMgr().getAnnoPageBitmapInfos().getShowPageBitmap(7));
        assertNotNull(image);
        assertEquals(40, image.getWidth());
        assertEquals(Color.RED, image.getPixel(15, 15));
        assertEquals(Color.WHITE, image.getPixel(5, 5));
    }
}
