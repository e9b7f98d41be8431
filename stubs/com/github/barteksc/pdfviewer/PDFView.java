// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer, not served by any
// registry): opens the given PDF file with android.graphics.pdf.PdfRenderer, reports the page count
// to the load listener (or the failure to the error listener, a page that can't be read or rendered
// to the page error listener), and draws the pages fitted to the view's width, one after the other,
// scrolled by swiping (vertically, or horizontally when asked). No zoom and no scroll handle.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.io.IOException;

/**
 * Extends View, whereas the library's PDFView extends RelativeLayout, so no child view can be
 * added inside this one.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint();
    private final SparseArray<Bitmap> renderedPages = new SparseArray<>();
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int[] pageWidths = new int[0];
    private int[] pageHeights = new int[0];
    private boolean[] failedPages = new boolean[0];
    private Configurator configurator;
    private float offset;
    private float lastTouch;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean antialiasing = true;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageErrorListener onPageErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Double tap zooms in the library; this replacement does not zoom. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        /** PdfRenderer has no switch for annotations: it renders the page as it is meant for display. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /** This replacement draws no scroll handle. */
        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        /** Opens the document on the main thread's next turn and then calls the listeners. */
        public void load() {
            closeDocument();
            PDFView.this.configurator = this;
            // The library decodes the document in a background task; here PdfRenderer opens it on
            // the main thread itself.
            mainHandler.post(() -> open(this));
        }
    }

    private void open(Configurator config) {
        if (configurator != config) {
            return;
        }
        try {
            descriptor = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Throwable e) {
            // as in the library, any failure to open (also a renderer that can't be linked) is the
            // document's error
            closeDocument();
            if (config.onErrorListener != null) {
                config.onErrorListener.onError(e);
            } else {
                Log.e(TAG, "load pdf error", e);
            }
            return;
        }
        int count = renderer.getPageCount();
        pageWidths = new int[count];
        pageHeights = new int[count];
        failedPages = new boolean[count];
        for (int i = 0; i < count; i++) {
            try (PdfRenderer.Page page = renderer.openPage(i)) {
                pageWidths[i] = page.getWidth();
                pageHeights[i] = page.getHeight();
            } catch (RuntimeException e) {
                pageFailed(i, e);
            }
        }
        bitmapPaint.setFilterBitmap(config.antialiasing);
        bitmapPaint.setAntiAlias(config.antialiasing);
        offset = 0f;
        invalidate();
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(count);
        }
    }

    private void pageFailed(int page, Throwable t) {
        failedPages[page] = true;
        if (configurator != null && configurator.onPageErrorListener != null) {
            configurator.onPageErrorListener.onPageError(page, t);
        } else {
            Log.e(TAG, "cannot open page " + page, t);
        }
    }

    /** Length of a page along the scroll direction, the page being fitted to the view's width. */
    private float pageLength(int page) {
        if (configurator.swipeHorizontal) {
            return getWidth();
        }
        if (pageWidths[page] <= 0) {
            return 0f;
        }
        return (float) pageHeights[page] * getWidth() / pageWidths[page];
    }

    private float documentLength() {
        float length = 0f;
        for (int i = 0; i < pageWidths.length; i++) {
            length += pageLength(i);
        }
        return length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || getWidth() == 0) {
            return;
        }
        boolean horizontal = configurator.swipeHorizontal;
        float viewLength = horizontal ? getWidth() : getHeight();
        float position = -offset;
        for (int i = 0; i < pageWidths.length; i++) {
            float length = pageLength(i);
            boolean visible = position + length > 0 && position < viewLength;
            if (visible && !failedPages[i]) {
                Bitmap bitmap = pageBitmap(i);
                if (bitmap != null) {
                    float top = horizontal ? 0f : position;
                    float left = horizontal ? position : 0f;
                    canvas.drawBitmap(bitmap, left, top, bitmapPaint);
                }
            } else if (!visible) {
                dropBitmap(i);
            }
            position += length;
        }
    }

    /** The page rendered white-backed at the view's width (kept while the page is on screen). */
    private Bitmap pageBitmap(int page) {
        // Each visible page is rendered whole at the view's width on the main thread. The library
        // instead renders pages in parts on a rendering thread and can draw them at any zoom.
        Bitmap bitmap = renderedPages.get(page);
        int width = getWidth();
        int height = Math.round(pageWidths[page] <= 0 ? 0 : (float) pageHeights[page] * width / pageWidths[page]);
        if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        dropBitmap(page);
        if (width <= 0 || height <= 0) {
            return null;
        }
        try (PdfRenderer.Page pdfPage = renderer.openPage(page)) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } catch (RuntimeException e) {
            pageFailed(page, e);
            return null;
        }
        renderedPages.put(page, bitmap);
        return bitmap;
    }

    private void dropBitmap(int page) {
        Bitmap bitmap = renderedPages.get(page);
        if (bitmap != null) {
            renderedPages.remove(page);
            bitmap.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer == null || !configurator.enableSwipe) {
            return super.onTouchEvent(event);
        }
        boolean horizontal = configurator.swipeHorizontal;
        float touch = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = touch;
                return true;
            case MotionEvent.ACTION_MOVE:
                float maxOffset = Math.max(0f, documentLength() - (horizontal ? getWidth() : getHeight()));
                offset = Math.max(0f, Math.min(maxOffset, offset + lastTouch - touch));
                lastTouch = touch;
                invalidate();
                return true;
            // Lifting the finger just stops the scroll. The library flings on release and also
            // handles pinch and tap gestures, which go unhandled here.
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeDocument();
        super.onDetachedFromWindow();
    }

    private void closeDocument() {
        configurator = null;
        for (int i = 0; i < renderedPages.size(); i++) {
            renderedPages.valueAt(i).recycle();
        }
        renderedPages.clear();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                Log.w(TAG, "close pdf", e);
            }
            descriptor = null;
        }
        pageWidths = new int[0];
        pageHeights = new int[0];
        failedPages = new boolean[0];
    }
}
