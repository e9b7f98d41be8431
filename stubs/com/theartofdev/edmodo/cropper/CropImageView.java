// Stand-in for Android Image Cropper's CropImageView (com.theartofdev.edmodo.cropper, not served by
// any registry): loads the image of a content/file URI (turned upright by its EXIF orientation and
// scaled down to at most 2048 px), shows it fitted in the view with a crop window (of a fixed aspect
// ratio when asked) that the finger moves or resizes by its corners, rotates the image, and gives the
// area under the window as a bitmap to the crop-complete listener. No zoom.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {

    private static final String TAG = "CropImageView";
    private static final int MAX_SIZE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /** Crop window in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    private boolean fixedAspectRatio = false;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private int touchMode;
    private float lastX;
    private float lastY;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCropImageCompleteListener {

        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {

        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    /** Sets the window's width:height ratio and fixes it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixedAspectRatio = true;
        resetCropRect();
    }

    /** The library zooms into the crop window up to this factor; this replacement does not zoom. */
    public void setMaxZoom(int maxZoom) {
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.onCropImageCompleteListener = listener;
    }

    /** Decodes the image on the main thread's next turn; a URI that can't be read leaves the view empty. */
    public void setImageUriAsync(Uri uri) {
        // Decoding runs on the main thread here, while the library loads the image in a background
        // task. A read failure is only logged, whereas the library reports it to its set-image-URI
        // listener.
        mainHandler.post(() -> {
            try {
                setBitmap(decode(uri));
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Failed to load bitmap from " + uri, e);
            }
        });
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / options.inSampleSize > MAX_SIZE || bounds.outHeight / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Failed to decode image " + uri);
        }
        int degrees = 0;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "No EXIF orientation in " + uri, e);
        }
        return degrees == 0 ? decoded : rotated(decoded, degrees);
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    /** Turns the image by the given degrees (clockwise when positive) and resets the crop window. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        setBitmap(rotated(bitmap, degrees));
    }

    private static Bitmap rotated(Bitmap source, int degrees) {
        Matrix rotation = new Matrix();
        rotation.setRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotation, true);
    }

    /** Crops the image under the window and hands it to the listener on the main thread's next turn. */
    public void getCroppedImageAsync() {
        if (bitmap == null) {
            return;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(cropRect.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(cropRect.height())));
        // The crop is made at once on the calling thread and only its delivery is posted. The
        // library crops in a background task, and its result also carries the original URI, the
        // crop points and any error.
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        mainHandler.post(() -> {
            if (onCropImageCompleteListener != null) {
                onCropImageCompleteListener.onCropImageComplete(this, new CropResult(cropped));
            }
        });
    }

    /** The largest window of the ratio (when fixed) inside the image less 10% on each side, centred. */
    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        float availableWidth = bitmap.getWidth() * 0.8f;
        float availableHeight = bitmap.getHeight() * 0.8f;
        float width = availableWidth;
        float height = availableHeight;
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            height = width / ratio;
            if (height > availableHeight) {
                height = availableHeight;
                width = height * ratio;
            }
        }
        float left = (bitmap.getWidth() - width) / 2f;
        float top = (bitmap.getHeight() - height) / 2f;
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    /** Fits the image centred in the view (bitmap pixels to view pixels). */
    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2f;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = scale();
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX(), offsetY());
        canvas.drawBitmap(bitmap, matrix, paint);

        RectF window = new RectF(cropRect);
        matrix.mapRect(window);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xB0000000);
        canvas.drawRect(image.left, image.top, image.right, window.top, paint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, paint);

        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(density);
        canvas.drawRect(window, paint);
        paint.setStrokeWidth(3 * density);
        float corner = 15 * density;
        canvas.drawLine(window.left, window.top, window.left + corner, window.top, paint);
        canvas.drawLine(window.left, window.top, window.left, window.top + corner, paint);
        canvas.drawLine(window.right, window.top, window.right - corner, window.top, paint);
        canvas.drawLine(window.right, window.top, window.right, window.top + corner, paint);
        canvas.drawLine(window.left, window.bottom, window.left + corner, window.bottom, paint);
        canvas.drawLine(window.left, window.bottom, window.left, window.bottom - corner, paint);
        canvas.drawLine(window.right, window.bottom, window.right - corner, window.bottom, paint);
        canvas.drawLine(window.right, window.bottom, window.right, window.bottom - corner, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        float scale = scale();
        // touch position in bitmap pixels
        float x = (event.getX() - offsetX()) / scale;
        float y = (event.getY() - offsetY()) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = touchModeAt(x, y, 24 * getResources().getDisplayMetrics().density / scale);
                lastX = x;
                lastY = y;
                return touchMode != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    float dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, x - lastX));
                    float dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (touchMode != TOUCH_NONE) {
                    resizeTo(x, y, 40 * getResources().getDisplayMetrics().density / scale);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                touchMode = TOUCH_NONE;
                return true;
        }
    }

    /**
     * Only the four corners and the inside are handles here; the library's window can also be
     * resized by dragging its edges.
     */
    private int touchModeAt(float x, float y, float radius) {
        if (near(x, y, cropRect.left, cropRect.top, radius)) {
            return TOUCH_LEFT_TOP;
        }
        if (near(x, y, cropRect.right, cropRect.top, radius)) {
            return TOUCH_RIGHT_TOP;
        }
        if (near(x, y, cropRect.left, cropRect.bottom, radius)) {
            return TOUCH_LEFT_BOTTOM;
        }
        if (near(x, y, cropRect.right, cropRect.bottom, radius)) {
            return TOUCH_RIGHT_BOTTOM;
        }
        return cropRect.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float radius) {
        return Math.abs(x - px) <= radius && Math.abs(y - py) <= radius;
    }

    /** Moves the dragged corner to the point, the opposite corner staying, within the image. */
    private void resizeTo(float x, float y, float minSize) {
        boolean left = touchMode == TOUCH_LEFT_TOP || touchMode == TOUCH_LEFT_BOTTOM;
        boolean top = touchMode == TOUCH_LEFT_TOP || touchMode == TOUCH_RIGHT_TOP;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        x = Math.max(0, Math.min(bitmap.getWidth(), x));
        y = Math.max(0, Math.min(bitmap.getHeight(), y));
        float width = Math.max(minSize, Math.abs(anchorX - x));
        float height = Math.max(minSize, Math.abs(anchorY - y));
        float maxWidth = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = top ? anchorY : bitmap.getHeight() - anchorY;
        width = Math.min(width, maxWidth);
        height = Math.min(height, maxHeight);
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            height = width / ratio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        cropRect.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}
