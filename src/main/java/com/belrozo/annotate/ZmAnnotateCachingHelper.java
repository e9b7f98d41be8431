/*
 * Renders whiteboard page annotations on a background thread into one shared bitmap, then scales
 * it down into a page snapshot and writes the full bitmap to the disk cache. Main-thread callers
 * post messages to CacheHandler, which runs on a HandlerThread. A page render is a begin message,
 * then any number of data messages, then an end message. Begin clears the bitmap and sets the page
 * id and zoom/offset matrix. Each data message parses a protobuf DrawInfoList and draws its
 * shapes. End publishes the result and resets the canvas. The bitmap, canvas and current page id
 * are shared between these messages, so this order on the single cache thread keeps one page's
 * drawing apart from the next. stopCache tears down the thread and the bitmap, and the next begin
 * call starts them again.
 */
package com.belrozo.annotate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.belrozo.annotate.protos.AnnotationProtos.DrawAnnoGradientBrush;
import com.belrozo.annotate.protos.AnnotationProtos.DrawAnnoPath;
import com.belrozo.annotate.protos.AnnotationProtos.DrawEllipseInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawGradientPathInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawImageInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawInfoList;
import com.belrozo.annotate.protos.AnnotationProtos.DrawPathInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawRectangleInfo;
import com.belrozo.annotate.protos.AnnotationProtos.DrawTextInfo;
import com.belrozo.annotate.protos.AnnotationProtos.StrokeLineInfo;

import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.videomeetings.R;

public final class ZmAnnotateCachingHelper {
    private static final String TAG = "ZmAnnotateCachingHelper";

    /**
     * Bundle keys that carry each message's arguments from the public entry points to
     * CacheHandler; each key is written by one sender and read on the cache thread by its matching
     * handler code.
     */
    private static final String UPDATE_PAGE_ID = "UPDATE_PAGE_ID";
    private static final String UPDATE_DATA_FACTOR = "UPDATE_DATA_FACTOR";
    private static final String UPDATE_DATA_OFFSET_X = "UPDATE_DATA_OFFSET_X";
    /**
     * The string value differs from the constant name, but only the constant is used for both put
     * and get, so the value only needs to differ from the other keys.
     */
    private static final String UPDATE_DATA_OFFSET_Y = "UPDATE_DATA_OFF_SET_Y";
    private static final String UPDATE_DATA = "UPDATE_DATA";
    private static final String UPDATE_DATA_AND_EXPORT = "UPDATE_DATA_AND_EXPORT";
    private static final String UPDATE_DATA_RECT_WIDTH = "UPDATE_DATA_RECT_WIDTH";
    private static final String UPDATE_DATA_RECT_HEIGHT = "UPDATE_DATA_RECT_HEIGHT";

    /**
     * Message.what codes dispatched in CacheHandler.handleMessage; begin, transform and end make
     * up one page render, while the reuse code resizes the bitmap between renders.
     */
    private static final int UPDATE_ONE_PAGE_BEGIN = 1;
    private static final int UPDATE_ONE_PAGE_TRANSFORM = 2;
    private static final int UPDATE_ONE_PAGE_END = 3;
    private static final int UPDATE_REUSE_BITMAP = 4;

    /**
     * Bound to mCacheThread's looper by startCache and cleared by stopCache; the public entry
     * points quietly drop their request while it is null.
     */
    private Handler mHandler;

    private HandlerThread mCacheThread;

    /**
     * Created lazily by getInstance on first use.
     */
    private static ZmAnnotateCachingHelper sInstance;

    /**
     * Passed to every AnnoUtil.getPaint call: dashes 10 units long with 10-unit gaps and a phase
     * of 1. Whether a shape actually uses it is decided inside AnnoUtil together with that shape's
     * dash pattern.
     */
    private final PathEffect mEffects = new DashPathEffect(new float[]{10, 10}, 1);

    /**
     * Wraps mBitmap; the two are created together in creatCropBitmap and nulled together, and
     * every draw method returns early while this is null.
     */
    private Canvas mCanvas;

    private Bitmap mBitmap;

    /**
     * Set once startCache has built the thread and handler; it decides whether a begin call must
     * start the cache and whether window-size updates are sent.
     */
    private boolean isReady = false;

    /**
     * Page being rendered, set by onUpdateBegin and reset to 0 after each end; updateCache treats
     * 0 as no page to save.
     */
    private long mCurPageId;

    /**
     * Volatile so that a read from any thread sees the latest value that the main thread wrote in
     * the begin and end calls.
     */
    private volatile boolean isCaching = false;

    private ZmAnnotateCachingHelper() {

    }


    /**
     * Allocates only when no bitmap exists, so a later call with a different size keeps the old
     * bitmap; updateReuseBitmap recycles first to force a new size. RGB_565 uses 2 bytes per
     * pixel, e.g. a 1080x1920 window takes 1080*1920*2 = 4,147,200 bytes.
     */
    private void creatCropBitmap(int width, int height) {
        if (mBitmap != null) {
            // re-use the bitmap.
            return;
        }
        mBitmap = ImageUtil.createBitmapSafe(width, height, Bitmap.Config.RGB_565);

        // createBitmapSafe can return null; mCanvas then stays null, and every draw becomes a
        // no-op until a later allocation succeeds.
        if (mBitmap == null) {
            DebugUtils.throwNullPointer("startCache");
            return;
        }
        mCanvas = new Canvas(mBitmap);
    }

    public static ZmAnnotateCachingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZmAnnotateCachingHelper();
        }
        return sInstance;
    }

    /**
     * Replaces the canvas matrix with scale-then-translate, so a point (x, y) lands at (x*zoom +
     * offX, y*zoom + offY); with zoom 2 and offset (10, 20), the point (5, 5) maps to (20, 30).
     * Before any canvas exists it does nothing.
     */
    private void setMatrix(float zoomFactor, int offSetX, int offSetY) {
        if (mCanvas != null) {
            Matrix mMatrix = new Matrix();
            mMatrix.setScale(zoomFactor, zoomFactor);
            mMatrix.postTranslate(offSetX, offSetY);
            mCanvas.setMatrix(mMatrix);
        }
    }

    /**
     * Binds CacheHandler to a new HandlerThread, so all message handling, and with it the
     * handler's every use of mBitmap and mCanvas, runs one message at a time on that thread.
     * Without an application context it returns before creating anything and leaves isReady false,
     * so the next begin call tries again.
     */
    @SuppressLint("WrongConstant")
    private void startCache() {
        ZMLog.d(TAG, "startCache: ");
        Context context = ZmBaseApplication.getContext();
        if (context == null) {
            DebugUtils.throwNullPointer("createRenderBitmap");
            return;
        }

        mCacheThread = new HandlerThread("Annotate_Cache");
        // start() must come before getLooper(), which waits until the thread's looper exists.
        mCacheThread.start();
        mHandler = new CacheHandler(mCacheThread.getLooper());
        isReady = true;
    }

    /**
     * Runs on the cache thread and does all the drawing, using the outer instance's bitmap, canvas
     * and page id directly; this relies on messages being handled one at a time.
     */
    private class CacheHandler extends Handler {
        CacheHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_ONE_PAGE_BEGIN:
                    onUpdateBegin(bundle);
                    break;
                case UPDATE_ONE_PAGE_TRANSFORM:
                    onUpdate(bundle);
                    break;
                case UPDATE_ONE_PAGE_END:
                    // True only when the main thread reported both success and exportSingle.
                    boolean hasExport = bundle.getBoolean(UPDATE_DATA_AND_EXPORT, false);
                    onUpdateEnd(hasExport);
                    break;
                case UPDATE_REUSE_BITMAP:
                    updateReuseBitmap(bundle);
                    break;
                default:
                    break;
            }
        }

        /**
         * Handles a window-size change by recycling the current bitmap, dropping the canvas and
         * then allocating at the new size. If either dimension is 0 or negative, no bitmap is made
         * here, and onUpdateBegin later sizes one from the screen rect instead.
         */
        private void updateReuseBitmap(@NonNull Bundle bundle) {
            ZMLog.d(TAG, "updateReuseBitmap: ");
            // Nulling both fields is what lets creatCropBitmap allocate again, since it keeps any
            // non-null bitmap.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
                mCanvas = null;
            }

            int width = bundle.getInt(UPDATE_DATA_RECT_WIDTH, 0);
            int height = bundle.getInt(UPDATE_DATA_RECT_HEIGHT, 0);
            if (width > 0 && height > 0) {
                creatCropBitmap(width, height);
            }

        }

        /**
         * Draws the entries of one serialized DrawInfoList in list order under the matrix set by
         * onUpdateBegin, so later entries paint over earlier ones. Null, unparseable or empty data
         * draws nothing.
         */
        private void onUpdate(@NonNull Bundle bundle) {
            ZMLog.d(TAG, "onUpdate: ");
            byte[] data = bundle.getByteArray(UPDATE_DATA);
            if (data == null) {
                return;
            }
            DrawInfoList list = null;
            try {
                list = DrawInfoList.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                // After a parse failure list stays null, so the null check below ends the method.
                DebugUtils.throwNullPointer("parseFrom" + e);
            }
            if (list == null) {
                return;
            }
            List<DrawInfo> drawInfoList = list.getDrawInfoList();
            if (CollectionUtil.isEmpty(drawInfoList)) {
                return;
            }

            // One DrawInfo can carry several shape kinds; each kind present is drawn, always in
            // the order line, rectangle, ellipse, path, gradient path, text, image.
            for (DrawInfo drawInfo : drawInfoList) {
                if (drawInfo == null) {
                    continue;
                }
                if (drawInfo.hasStrokeLineInfo()) {
                    ZMLog.d(TAG, "strokeLine: ");
                    StrokeLineInfo strokeLineInfo = drawInfo.getStrokeLineInfo();
                    strokeLine(strokeLineInfo);
                }
                if (drawInfo.hasDrawRectangleInfo()) {
                    ZMLog.d(TAG, "drawRectangle: ");
                    DrawRectangleInfo drawRectangleInfo = drawInfo.getDrawRectangleInfo();
                    drawRectangle(drawRectangleInfo);
                }
                if (drawInfo.hasDrawEllipseInfo()) {
                    ZMLog.d(TAG, "drawEllipse: ");
                    DrawEllipseInfo drawEllipseInfo = drawInfo.getDrawEllipseInfo();
                    drawEllipse(drawEllipseInfo);
                }
                if (drawInfo.hasDrawPathInfo()) {
                    DrawPathInfo drawPathInfo = drawInfo.getDrawPathInfo();
                    drawPath(drawPathInfo);
                }
                if (drawInfo.hasDrawGradientPathInfo()) {
                    ZMLog.d(TAG, "drawGradientPath(): ");
                    DrawGradientPathInfo drawGradientPathInfo = drawInfo.getDrawGradientPathInfo();
                    drawGradientPath(drawGradientPathInfo);
                }
                if (drawInfo.hasDrawTextInfo()) {
                    ZMLog.d(TAG, "drawText: ");
                    DrawTextInfo drawTextInfo = drawInfo.getDrawTextInfo();
                    drawText(drawTextInfo);
                }
                if (drawInfo.hasDrawImageInfo()) {
                    ZMLog.d(TAG, "drawImage: ");
                    DrawImageInfo drawImageInfo = drawInfo.getDrawImageInfo();
                    drawImage(drawImageInfo);
                }
            }
        }

        /**
         * Decodes the image file and draws it into its recorded bounds, which are truncated to
         * ints. Using one Rect as both source and destination copies that region unscaled; for
         * example, bounds (100, 50, 300, 150) take the 200x100 area at (100, 50) of the decoded
         * bitmap. The decoded bitmap is recycled right after drawing.
         */
        private void drawImage(DrawImageInfo imageInfo) {
            if (mCanvas == null) {
                return;
            }
            if (!StringUtils.isEmpty(imageInfo.getImagePath())) {
                Context context = ZmBaseApplication.getContext();
                if (context == null) {
                    DebugUtils.throwNullPointer("drawImage");
                    return;
                }
                Bitmap bitmap = ZMBitmapFactory.decodeFile(context, imageInfo.getImagePath(), 1280 * 960, false, false);
                if (bitmap != null) {
                    Rect rect = new Rect((int) imageInfo.getLeft(),
                            (int) imageInfo.getTop(), (int) imageInfo.getRight(),
                            (int) imageInfo.getBottom());
                    mCanvas.drawBitmap(bitmap, rect, rect, null);
                    bitmap.recycle();
                }
            }
        }

        /**
         * Joins all path segments into one Path through AnnoUtil.getPath and draws it with the
         * gradient paint built from the brush; with no segments nothing is drawn.
         */
        private void drawGradientPath(@NonNull DrawGradientPathInfo drawGradientPathInfo) {
            if (mCanvas == null) {
                return;
            }
            List<DrawAnnoPath> list = drawGradientPathInfo.getDrawAnnoPathList();
            if (CollectionUtil.isEmpty(list)) {
                return;
            }
            DrawAnnoGradientBrush drawAnnoGradientBrush = drawGradientPathInfo.getDrawAnnoGradientBrush();
            if (drawAnnoGradientBrush == null) {
                return;
            }

            Path path = AnnoUtil.getPath(list);
            Paint paint = AnnoUtil.getGradientPaint(drawAnnoGradientBrush);
            mCanvas.drawPath(path, paint);

        }

        /**
         * Lays the text out with StaticLayout at the rect's width and centers the block vertically
         * in the rect. Without word wrap, text longer than 10 characters keeps its first 9 and
         * gains "...", e.g. a 15-character label becomes 12 characters.
         */
        private void drawText(@NonNull DrawTextInfo textInfo) {
            if (mCanvas == null) {
                return;
            }
            if (textInfo.getText() == null) {
                return;
            }
            RectF rect = new RectF(textInfo.getLeft(), textInfo.getTop(),
                    textInfo.getRight(), textInfo.getBottom());

            String text = textInfo.getText();

            //don't word wrap, and text too long, display only use "..."

            if (!textInfo.getWordWarp() && text.length() > 10) {
                text = text.substring(0, 9) + "...";
            }

            // textAlignment 1 centers, 2 aligns to the opposite edge, and any other value keeps
            // normal alignment.
            Alignment alignment = Alignment.ALIGN_NORMAL;
            if (1 == textInfo.getTextAlignment()) {
                alignment = Alignment.ALIGN_CENTER;
            } else if (2 == textInfo.getTextAlignment()) {
                alignment = Alignment.ALIGN_OPPOSITE;
            }

            // A negative width (right edge left of the left edge) is rejected by Layout, so such
            // text is skipped; a width of 0 still passes.
            if (((int) rect.width()) < 0) {
                return;
            }
            TextPaint textPaint = AnnoUtil.getTextPaint(textInfo.getColor(), textInfo.getFontSize(),
                    textInfo.getIsBold(), textInfo.getIsItalic(), textInfo.getIsUnderLine(), false);
            // Bold, skew and size are set again on the paint from getTextPaint; a skew of -0.25
            // slants the glyphs to the right.
            textPaint.setFakeBoldText(textInfo.getIsBold());
            textPaint.setTextSkewX(textInfo.getIsItalic() ? -0.25f : 0);
            textPaint.setTextSize(textInfo.getFontSize());
            StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) rect.width(), alignment, 1.0f, 0.0f, false);
            // save/restore limits the translation to this text and leaves the page zoom/offset
            // matrix in place for later entries.
            mCanvas.save();
            if (!textInfo.getWordWarp()) {
                //single line text, vertical center
                mCanvas.translate(rect.left, rect.top + rect.height() / 2.0f - staticLayout.getHeight() / 2.0f);
            } else {
                //multi-line text, vertical center
                float vCenter = rect.top + (rect.bottom - rect.top - staticLayout.getHeight()) / 2;
                // Both branches give the same y, top + (rect height - layout height)/2; e.g. top
                // 100, rect height 80 and layout height 40 give y = 120. A layout taller than the
                // rect starts above top, so the text overflows both edges equally.
                mCanvas.translate(rect.left, vCenter);
            }

            staticLayout.draw(mCanvas);
            mCanvas.restore();
        }

        /**
         * Draws the oval inscribed in the start/end corner box, outlined when bStroke is set and
         * filled otherwise; width, color, alpha, cap, join and dash pattern all go from the info
         * to AnnoUtil.getPaint.
         */
        private void drawEllipse(DrawEllipseInfo ellipseInfo) {
            if (mCanvas == null) {
                return;
            }
            Paint.Style style = Paint.Style.FILL;
            if (ellipseInfo.getBStroke()) {
                style = Paint.Style.STROKE;
            }
            RectF rect = new RectF(ellipseInfo.getStartX(), ellipseInfo.getStartY(),
                    ellipseInfo.getEndX(), ellipseInfo.getEndY());
            Paint paint = AnnoUtil.getPaint(mEffects, style, ellipseInfo.getWidth(), ellipseInfo
                            .getColor(), ellipseInfo.getAlpha(), ellipseInfo.getCapStyle(),
                    ellipseInfo.getLineJoin(), ellipseInfo.getDashPattern());
            mCanvas.drawOval(rect, paint);
        }

        /**
         * Makes the same fill-or-stroke choice as drawEllipse, applied to the
         * left/top/right/bottom rectangle.
         */
        private void drawRectangle(DrawRectangleInfo rectangleInfo) {
            if (mCanvas == null) {
                return;
            }
            Paint.Style style = Paint.Style.FILL;
            if (rectangleInfo.getBStroke()) {
                style = Paint.Style.STROKE;
            }
            RectF rect = new RectF(rectangleInfo.getLeft(), rectangleInfo.getTop(),
                    rectangleInfo.getRight(), rectangleInfo.getBottom());
            Paint paint = AnnoUtil.getPaint(mEffects, style, rectangleInfo.getWidth(),
                    rectangleInfo.getColor(), rectangleInfo.getAlpha(),
                    rectangleInfo.getCapStyle(), rectangleInfo.getLineJoin(),
                    rectangleInfo.getDashPattern());
            mCanvas.drawRect(rect, paint);
        }

        /**
         * Uses STROKE style in every case, since a line has no area to fill.
         */
        private void strokeLine(StrokeLineInfo strokeLineInfo) {
            if (mCanvas == null) {
                return;
            }

            Paint paint = AnnoUtil.getPaint(mEffects, Paint.Style.STROKE,
                    strokeLineInfo.getWidth(), strokeLineInfo.getColor(), strokeLineInfo.getAlpha(),
                    strokeLineInfo.getCapStyle(), strokeLineInfo.getLineJoin(),
                    strokeLineInfo.getDashPattern());

            mCanvas.drawLine(strokeLineInfo.getStartPointX(), strokeLineInfo.getStartPointY(),
                    strokeLineInfo.getEndPointX(), strokeLineInfo.getEndPointY(), paint);
        }

        /**
         * Joins all path segments into one Path and draws it with the shape's own paint settings;
         * unlike drawGradientPath, the fill-or-stroke choice comes from bStroke.
         */
        private void drawPath(@NonNull DrawPathInfo pathInfo) {
            List<DrawAnnoPath> list = pathInfo.getDrawAnnoPathList();
            if (CollectionUtil.isEmpty(list)) {
                return;
            }

            if (mCanvas == null) {
                return;
            }
            Paint.Style style = Paint.Style.FILL;
            if (pathInfo.getBStroke()) {
                style = Paint.Style.STROKE;
            }

            Path path = AnnoUtil.getPath(list);
            Paint paint = AnnoUtil.getPaint(mEffects, style, pathInfo.getWidth(),
                    pathInfo.getColor(), pathInfo.getAlpha(),
                    pathInfo.getCapStyle(), pathInfo.getLineJoin(),
                    pathInfo.getDashPattern());

            mCanvas.drawPath(path, paint);
        }

        /**
         * Prepares the shared canvas for a new page: it creates the bitmap at the screen rect size
         * if none exists, paints it white, records the page id and sets the zoom/offset matrix
         * that every following onUpdate draws under. Missing values fall back to page id -1, zoom
         * 1 and offset 0.
         */
        private void onUpdateBegin(@NonNull Bundle bundle) {
            ZMLog.d(TAG, "onUpdateBegin: ");
            if (mBitmap == null) {
                //create Bitmap
                ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
                if (instance == null) {
                    return;
                }
                Rect rect = instance.getAnnoDataMgr().getScreenRect();
                creatCropBitmap(rect.width(), rect.height());
            }
            if (mCanvas != null) {
                // The white fill covers the previous page's pixels, so each snapshot shows only
                // its own page's annotations.
                mCanvas.drawColor(Color.WHITE);
            }

            long pageId = bundle.getLong(UPDATE_PAGE_ID, -1);
            float zoomFactor = bundle.getFloat(UPDATE_DATA_FACTOR, 1.0f);
            int offSetX = bundle.getInt(UPDATE_DATA_OFFSET_X, 0);
            int offSetY = bundle.getInt(UPDATE_DATA_OFFSET_Y, 0);
            mCurPageId = pageId;

            setMatrix(zoomFactor, offSetX, offSetY);
        }

        private void onUpdateEnd(boolean needExport) {
            ZMLog.d(TAG, "onUpdateEnd: " + needExport);
            // Runs before the clear below, because it reads the rendered pixels.
            updateCache();
            ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
            if (instance == null) {
                return;
            }
            if (needExport) {
                ZMLog.d(TAG, "updateCacheBitmap: export id [" + mCurPageId + "]");
                instance.getCloudWhiteboardPageMgr().onExportSingleDone(true);
            }
            // Reset to 0 so that a later updateCache without a new begin saves nothing.
            mCurPageId = 0;
            if (mCanvas != null) {
                // Clearing the pixels and restoring the identity matrix keeps this page's content
                // and transform from carrying into the next render or resize.
                mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                setMatrix(1.0f, 0, 0);
            }

        }
    }

    /**
     * Scales the rendered bitmap down to the page-list item size and hands it to the page manager
     * as the page snapshot, then writes the full-size bitmap to disk named by page id (page 42
     * becomes "42"). It does nothing without a bitmap, with page id 0, or without the annotation
     * instance or context.
     */
    private void updateCache() {
        if (mBitmap == null) {
            return;
        }
        if (mCurPageId == 0) {
            return;
        }

        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        Context context = ZmBaseApplication.getContext();
        if (context == null) {
            return;
        }
        if (mBitmap != null) {
            ZMLog.d(TAG, "updateCache: mBitmap " + mBitmap.getAllocationByteCount() + ",mBitmap " + mBitmap);
            Bitmap temp = ImageUtil.decodeSampledBitmapFromBitMap(mBitmap,
                    context.getResources().getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_width),
                    context.getResources().getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_height), false);

            if (temp != null) {
                instance.getCloudWhiteboardPageMgr().onPageSnapshotUpdate(mCurPageId, temp);
            }
            //update cache
            ZmAnnotateDiskCacheHelper.addToCache(String.valueOf(mCurPageId), mBitmap);
        }
    }

    /**
     * True between the begin and end calls on the main thread; it shows requests sent, not whether
     * the cache thread has finished drawing.
     */
    public boolean isCaching() {
        return isCaching;
    }

    /**
     * Queues one serialized DrawInfoList for drawing on the cache thread, where it lands on
     * whatever page the last begin set up; with no handler the data is dropped.
     */
    public void onReceiveData(byte[] drawInfoList) {
        ZMLog.d(TAG, "onReceiveData: ");
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState(
                    "onReceiveClearDrawInfoList should be called in main thread");
        }

        if (mHandler == null) {
            return;
        }
        // sendMessage queues behind the earlier begin and data messages, so draws reach the canvas
        // in call order.
        Message msg = mHandler.obtainMessage();
        msg.what = UPDATE_ONE_PAGE_TRANSFORM;
        Bundle bundle = new Bundle();
        bundle.putByteArray(UPDATE_DATA, drawInfoList);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Starts a page render, first starting the cache thread if this is the first use or stopCache
     * has run since.
     */
    public void onUpdateCacheBitmapBegin(long pageId, float mCurrentZoomFactor, int offSetX, int offSetY) {
        ZMLog.d(TAG, "onUpdateCacheBitmapBegin() called with: pageId = [" + pageId + "], zoomFactor" +
                " = [" + mCurrentZoomFactor + "], offsetX = [" + offSetX + "], offsetY = [" + offSetY + "]");
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState(
                    "onUpdateCacheBitmapBegin should be called in main thread");
        }

        if (!isReady) {
            startCache();
        }

        isCaching = true;
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = UPDATE_ONE_PAGE_BEGIN;
        Bundle bundle = new Bundle();
        bundle.putLong(UPDATE_PAGE_ID, pageId);
        bundle.putFloat(UPDATE_DATA_FACTOR, mCurrentZoomFactor);
        bundle.putInt(UPDATE_DATA_OFFSET_X, offSetX);
        bundle.putInt(UPDATE_DATA_OFFSET_Y, offSetY);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Ends the page render; because the end message queues behind the begin and data messages, the
     * snapshot is taken only after all earlier draws have run.
     */
    public void onUpdateCacheBitmapEnd(boolean success, boolean exportSingle) {
        ZMLog.d(TAG, "onUpdateCacheBitmapEnd: ");
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState(
                    "onUpdateCacheBitmap should be called in main thread");
        }
        if (mHandler == null) {
            return;
        }
        isCaching = false;
        Message msg = mHandler.obtainMessage();
        msg.what = UPDATE_ONE_PAGE_END;
        Bundle bundle = new Bundle();
        bundle.putBoolean(UPDATE_DATA_AND_EXPORT, success && exportSingle);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    /**
     * removeCallbacksAndMessages(null) discards every pending begin, data and end message, so
     * pages not yet finished are not saved. Clearing isReady makes the next begin call start a
     * fresh thread; synchronized keeps concurrent stop calls from interleaving.
     */
    public synchronized void stopCache() {
        ZMLog.d(TAG, "stopCache: ");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mCacheThread != null) {
            mCacheThread.quit();
            try {
                // Waits for the message the cache thread is running, so the bitmap and canvas
                // are released only after it has finished with them.
                mCacheThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mCacheThread = null;
        }

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mCanvas = null;
        isReady = false;
    }

    /**
     * Queues the resize on the cache thread, so the bitmap swap happens between messages and never
     * during a draw. It is ignored before the cache has started; onUpdateBegin then sizes the
     * bitmap from the screen rect.
     */
    public void updateDisplayWindowSize(int w, int h) {
        ZMLog.d(TAG, "updateDisplayWindowSize() called with: w = [" + w + "], h = [" + h + "]");
        if (mHandler == null) {
            return;
        }
        if (!isReady) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = UPDATE_REUSE_BITMAP;
        Bundle bundle = new Bundle();
        bundle.putInt(UPDATE_DATA_RECT_WIDTH, w);
        bundle.putInt(UPDATE_DATA_RECT_HEIGHT, h);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }


}
