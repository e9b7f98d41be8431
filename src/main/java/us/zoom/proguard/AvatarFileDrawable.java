/*
 * Decodes the whole file once, in the constructor, and keeps the bitmap; draw then scales it into
 * the current bounds with an anti-aliased, filtering paint, to which alpha and colour filter also
 * go.
 */
package us.zoom.proguard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An avatar picture read from an image file, drawn scaled to the bounds; isLoaded tells whether the
 * file could be decoded.
 */
public class AvatarFileDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public AvatarFileDrawable(String path) {
        // Decoding runs on the calling thread; a null path, or a file BitmapFactory cannot read,
        // leaves bitmap null.
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
    }

    public boolean isLoaded() {
        return bitmap != null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With no bitmap nothing is drawn, so the drawable stays blank.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, since a decoded picture may have transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
