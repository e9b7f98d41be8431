/*
 * Draws up to four avatars inside one circle, split by the item count into a full disc, two
 * half-discs, two quarters beside a right half, or four quadrants. The constructor sorts each item
 * into a ready image (a file drawable or a cached resource bitmap) or a pending list. draw builds
 * one clip path per segment and passes it to drawAvatar with an index that rises by one per
 * segment. drawAvatar picks the ready image at that index, then a pending item shown as initials,
 * then the default avatar. It applies the stored alpha and color filter to that image when it
 * draws.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.AvatarFileDrawable;
import us.zoom.videomeetings.R;

public class AvatarGroupDrawable extends Drawable {

    /**
     * One avatar source. A non-empty path is tried first, otherwise the resource id. name and
     * label are passed to the initials drawable when neither yields an image.
     */
    public static class AvatarItem {
        /**
         * Any negative resId, this value included, counts as no resource in the constructor.
         */
        public static final int NO_RESOURCE = -1;
        @Nullable
        public String name;
        @Nullable
        public String path;
        public int resId;

        @Nullable
        public String label;

        public AvatarItem(@Nullable String name, @Nullable String path, int resId, String label) {
            this.name = name;
            this.path = path;
            this.resId = resId;
            this.label = label;
        }
    }

    /**
     * Images built at construction, in item order; drawAvatar indexes into this list first.
     */
    private List<Drawable> drawables = new ArrayList<>();
    /**
     * Items that produced no image, in item order; drawAvatar maps indexes past the end of
     * drawables onto this list.
     */
    private List<AvatarItem> pendingItems = new ArrayList<>();
    /**
     * 0xFFFFFFFF is -1, outside 0..255, so drawAvatar leaves each image's own alpha alone until
     * setAlpha stores a value in that range.
     */
    private int alpha = 0xFFFFFFFF;
    private ColorFilter colorFilter;

    /**
     * Number of items given, not of images built. draw picks its layout from it, so 0 draws
     * nothing and any count above 4 uses the quadrant layout.
     */
    private int count;

    public AvatarGroupDrawable(List<AvatarItem> items) {
        count = items.size();

        Context context = ZmBaseApplication.getAppContext();

        for(int i = 0; i < items.size(); i++) {
            AvatarItem item = items.get(i);

            // Neither a path nor a non-negative resId leaves nothing to load, so the item goes
            // straight to the initials fallback. A resId of 0 passes this test and is looked up
            // like any other.
            if((item.path == null || item.path.length() == 0) &&
                    item.resId < 0) {
                pendingItems.add(item);
                continue;
            }

            // A non-empty path takes priority over resId. If the file is absent or not a regular
            // file, the item becomes pending even when it also has a usable resId.
            if(item.path != null && item.path.length() > 0) {
                File file = new File(item.path);
                if(file.exists() && file.isFile()) {
                    // The file drawable may still be loading; drawAvatar checks isLoaded on each
                    // draw and falls back until it is.
                    AvatarFileDrawable drawable = new AvatarFileDrawable(item.path);
                    drawables.add(drawable);
                    if(drawables.size() >= count) {
                        break;
                    }
                } else {
                    pendingItems.add(item);
                }
            } else {
                int resId = item.resId;
                // Bitmaps come from the shared contact avatar cache; a null result sends the item
                // to pending instead.
                Bitmap bitmap = ContactsAvatarCache.getInstance().getAvatar(context, resId);
                if(bitmap != null) {
                    drawables.add(new BitmapDrawable(context.getResources(), bitmap));
                } else {
                    pendingItems.add(item);
                }
            }
        }
    }

    /**
     * Draws the image for segment index clipped to pathAvatar and stretched to rectAvatar, then
     * strokes the segment outline. Returns index unchanged, so callers advance with index + 1.
     */
    private int drawAvatar(Context context, List<Drawable> drawables, Canvas canvas, Paint paint, int index, Path pathAvatar, Rect rectAvatar) {
        Drawable image = null;
        // A ready image that is an unloaded file drawable is dropped here. Since index is then
        // below drawables.size(), pendingIndex comes out negative and the default avatar is used,
        // not initials.
        if(drawables.size() > index) {
            image = drawables.get(index);
            if(image instanceof AvatarFileDrawable) {
                if(!((AvatarFileDrawable)image).isLoaded()) {
                    image = null;
                }
            }
        }

        // Without a loaded image, fall back to the next pending item, then to the default avatar
        if(image == null) {
            // Pending items follow the ready ones. With 2 drawables and 1 pending item, index 2
            // gives pendingIndex 0 (initials), and index 3 gives 1, past the list, so the default
            // avatar is drawn.
            int pendingIndex = index - drawables.size();
            if(pendingIndex >= 0 && pendingIndex < pendingItems.size()) {
                AvatarItem item = pendingItems.get(pendingIndex);
                image = new NameInitialsDrawable(item.name, item.label);
            } else {
                image = context.getResources().getDrawable(R.drawable.zm_no_avatar);
            }
        }

        // save and restore keep the clip to this segment, so the next call starts unclipped.
        canvas.save();

        canvas.clipPath(pathAvatar);

        if (image != null) {
            // The white fill under the clip backs any transparent parts of the image.
            canvas.drawColor(Color.WHITE);
            image.setBounds(rectAvatar);
            if (this.alpha >= 0 && this.alpha <= 255) {
                image.setAlpha(alpha);
            }
            if (this.colorFilter != null) {
                image.setColorFilter(colorFilter);
            }
            image.draw(canvas);
        }

        canvas.restore();

        // The outline is stroked after restore, so it is not clipped. The 1 dp white line along
        // the path draws the gaps between segments and the rim of the circle.
        Paint outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(UIUtils.dpToPx(context, 1.0f));
        canvas.drawPath(pathAvatar, outlinePaint);

        return index;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With no items nothing is drawn, not even the default avatar.
        if(count <= 0) {
            return;
        }

        Rect bounds = getBounds();
        // Only the width is read. Every layout is a width-by-width square from the top-left of the
        // bounds, so taller bounds leave the lower part empty.
        int width = bounds.width();

        Context context = ZmBaseApplication.getAppContext();

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The 1 dp inset of the clip circle keeps the outline stroke inside the bounds.
        int padding = UIUtils.dpToPx(context, 1.0f);

        if(count == 1) {
            // The image rect and the clip circle share this inset square. For width 100 and
            // padding 2 this gives a 96-px circle of radius 48 centred at (50, 50).
            Rect rectAvatar = new Rect(0, 0, width, width);
            rectAvatar.inset(padding, padding);
            rectAvatar.offset(bounds.left, bounds.top);

            float radius = rectAvatar.width() / 2.0f;

            Path pathAvatar = new Path();
            pathAvatar.addCircle(rectAvatar.left + radius, rectAvatar.top + radius, radius, Path.Direction.CCW);
            drawAvatar(context, drawables, canvas, paint, 0, pathAvatar, rectAvatar);
        } else if(count == 2) {
            int quarterWidth = width / 4;
            int halfWidth = width / 2;
            // r is the distance from a half's centre (width/4, width/2) to a corner of the canvas.
            // A square of half-side r around that point covers the whole half under the clip. For
            // width 100, quarterWidth = 25, halfWidth = 50 and r is about 55.9.
            double r = Math.sqrt(quarterWidth * quarterWidth + halfWidth * halfWidth);

            // rect is the padded outer circle's box shared by both clips. rectAvatar is unpadded
            // and larger than its half, and the clip trims the overflow.
            RectF rect = new RectF(0, 0, width, width);
            rect.inset(padding, padding);
            rect.offset(bounds.left, bounds.top);

            // For width 100 the casts give about (-30, -5, 80, 105) before the offset, a square
            // centred on the left half.
            Rect rectAvatar = new Rect(
                    (int)(width / 4.0f - r), (int)(width / 2.0f - r),
                    (int)(width / 4.0f + r), (int)(width / 2.0f + r));
            rectAvatar.offset(bounds.left, bounds.top);

            float radius = rect.width() / 2.0f;

            Path pathAvatar = new Path();
            // Left half-disc: the arc starts at the bottom point (90 degrees) and sweeps 180
            // degrees clockwise through the left edge to the top. A line then runs back down the
            // vertical diameter.
            pathAvatar.arcTo(rect, 90.0f, 180.0f);
            pathAvatar.lineTo(rect.left + radius, rect.bottom);
            pathAvatar.close();

            int index = drawAvatar(context, drawables, canvas, paint, 0, pathAvatar, rectAvatar);

            // The path is reset and reused for the right half-disc, from the top point through the
            // right edge to the bottom.
            pathAvatar.reset();
            pathAvatar.arcTo(rect, 270.0f, 180.0f);
            pathAvatar.lineTo(rect.left + radius, rect.top);
            pathAvatar.close();

            // Shifting by half the width centres the image square on the right half at (3w/4,
            // w/2).
            rectAvatar.offset(width / 2, 0);
            drawAvatar(context, drawables, canvas, paint, index + 1, pathAvatar, rectAvatar);
        } else if(count == 3) {
            int quarterWidth = width / 4;
            // For a quadrant centred at (width/4, width/4), r = quarterWidth times the square root
            // of 2 reaches the quadrant's far corner. For width 100, r is about 35.4.
            double r = Math.sqrt(quarterWidth * quarterWidth + quarterWidth * quarterWidth);

            RectF rect = new RectF(0, 0, width, width);
            rect.inset(padding, padding);
            rect.offset(bounds.left, bounds.top);

            // Square centred on the top-left quadrant; for width 100 it spans about (-10, -10, 60,
            // 60).
            Rect rectAvatar = new Rect(
                    (int)(width / 4.0f - r), (int)(width / 4.0f - r),
                    (int)(width / 4.0f + r), (int)(width / 4.0f + r));
            rectAvatar.offset(bounds.left, bounds.top);

            float radius = rect.width() / 2.0f;

            Path pathAvatar = new Path();
            // Top-left quarter: the arc runs from the left point (180 degrees) to the top point,
            // then lines go to the centre and back to the left point.
            pathAvatar.arcTo(rect, 180.0f, 90.0f);
            pathAvatar.lineTo(rect.left + radius, rect.top + radius);
            pathAvatar.lineTo(rect.left, rect.top + radius);
            pathAvatar.close();

            int index = drawAvatar(context, drawables, canvas, paint, 0, pathAvatar, rectAvatar);

            pathAvatar.reset();
            // Bottom-left quarter: from the left point to the centre, down to the bottom point,
            // then along the arc from 90 to 180 degrees back to the left.
            pathAvatar.moveTo(rect.left, rect.top + radius);
            pathAvatar.lineTo(rect.left + radius, rect.top + radius);
            pathAvatar.lineTo(rect.left + radius, rect.bottom);
            pathAvatar.arcTo(rect, 90.0f, 90.0f);
            pathAvatar.close();

            // Moving down by half the width centres the square on the bottom-left quadrant.
            rectAvatar.offset(0, width / 2);
            index = drawAvatar(context, drawables, canvas, paint, index + 1, pathAvatar, rectAvatar);

            pathAvatar.reset();
            // Third segment is the right half-disc, the same shape as the second half in the
            // two-item layout.
            pathAvatar.arcTo(rect, 270.0f, 180.0f);
            pathAvatar.lineTo(rect.left + radius, rect.top);
            pathAvatar.close();

            // The right half spans more than a quadrant, so r is recomputed over a quarter-width
            // by half-width offset and the square is re-centred at (3w/4, w/2). Width 100 gives r
            // about 55.9.
            r = Math.sqrt(quarterWidth * quarterWidth + (width / 2) * (width / 2));
            rectAvatar.set(
                    (int)(width * 3.0f / 4.0f - r), (int)(width / 2.0f - r),
                    (int)(width * 3.0f / 4.0f + r), (int)(width / 2.0f + r));
            rectAvatar.offset(bounds.left, bounds.top);

            drawAvatar(context, drawables, canvas, paint, index + 1, pathAvatar, rectAvatar);
        } else if (count >= 4) {
            int quarterWidth = width / 4;
            double r = Math.sqrt(quarterWidth * quarterWidth + quarterWidth * quarterWidth);

            RectF rect = new RectF(0, 0, width, width);
            rect.inset(padding, padding);
            rect.offset(bounds.left, bounds.top);

            Rect rectAvatar = new Rect(
                    (int)(width / 4.0f - r), (int)(width / 4.0f - r),
                    (int)(width / 4.0f + r), (int)(width / 4.0f + r));
            rectAvatar.offset(bounds.left, bounds.top);

            float radius = rect.width() / 2.0f;

            // Quadrants are drawn top-left, top-right, bottom-left, bottom-right, each a quarter
            // arc closed through the centre.
            Path pathAvatar = new Path();
            pathAvatar.arcTo(rect, 180.0f, 90.0f);
            pathAvatar.lineTo(rect.left + radius, rect.top + radius);
            pathAvatar.lineTo(rect.left, rect.top + radius);
            pathAvatar.close();

            int index = drawAvatar(context, drawables, canvas, paint, 0, pathAvatar, rectAvatar);

            pathAvatar.reset();
            pathAvatar.arcTo(rect, 270.0f, 90.0f);
            pathAvatar.lineTo(rect.left + radius, rect.top + radius);
            pathAvatar.lineTo(rect.left + radius, rect.top);
            pathAvatar.close();

            rectAvatar.offset(width / 2, 0);
            index = drawAvatar(context, drawables, canvas, paint, index + 1, pathAvatar, rectAvatar);

            pathAvatar.reset();
            pathAvatar.moveTo(rect.left, rect.top + radius);
            pathAvatar.lineTo(rect.left + radius, rect.top + radius);
            pathAvatar.lineTo(rect.left + radius, rect.bottom);
            pathAvatar.arcTo(rect, 90.0f, 90.0f);
            pathAvatar.close();

            // Back left by half the width and down by half, onto the bottom-left quadrant.
            rectAvatar.offset(-width / 2, width / 2);
            index = drawAvatar(context, drawables, canvas, paint, index + 1, pathAvatar, rectAvatar);

            pathAvatar.reset();
            pathAvatar.moveTo(rect.left + radius, rect.bottom);
            pathAvatar.lineTo(rect.left + radius, rect.top + radius);
            pathAvatar.lineTo(rect.right, rect.top + radius);
            pathAvatar.arcTo(rect, 0.0f, 90.0f);
            pathAvatar.close();

            // Right by half the width, onto the bottom-right quadrant.
            rectAvatar.offset(width / 2, 0);
            drawAvatar(context, drawables, canvas, paint, index + 1, pathAvatar, rectAvatar);
        }
    }

    /**
     * Takes effect on the next draw; no invalidation is requested here.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
