/*
 * Static helpers that hold no state. Accessors forward to ZmAnnotationMgr's singleton, and
 * permission checks read the current user's role from AnnoUIControllerMgr on each call. File
 * helpers write pages as PNGs and copy them into the public Pictures album. Builders turn draw
 * parameters into Paint, Path and Bundle objects. The packBundle overloads store the keys below,
 * which AnnoRenderImplement reads back, for example KEY_PAGE_ID on a clear.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;

import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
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
    /** Background of the name tag drawn beside a stroke: its annotator's name. */
    public static final int ANNO_NAME_TAG_BG_COLOR = 0xFF2D8CFF;
    /** Keys of the arguments of a draw message, as the render sink packs them. */
    public static final String KEY_PAGE_ID = "pageId";
    public static final String KEY_COLOR = "color";
    public static final String KEY_RECT = "rect";
    public static final String KEY_PATH = "path";
    public static final String KEY_TEXT = "text";
    public static final String KEY_BITMAP = "bitmap";
    public static final String KEY_PAINT = "paint";
    public static final String KEY_TEXT_PAINT = "textPaint";
    public static final String KEY_WORD_WRAP = "wordWrap";
    public static final String KEY_ALIGNMENT = "alignment";
    public static final String KEY_TRANS_TYPE = "transType";
    public static final String KEY_UNCHANGED = "unchanged";

    /**
     * These accessors forward each call, so they return whatever the manager holds at that moment.
     */
    public static ZmAnnoViewModel getViewModel() {
        return ZmAnnotationMgr.getInstance().getViewModel();
    }

    public static AnnoViewMgr getAnnoViewMgr() {
        return ZmAnnotationMgr.getInstance().getAnnoViewMgr();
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
        // Read on every permission check, so the rights follow the whiteboard currently open.
        return ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().getCDCUser();
    }

    /** The current user's role: the lower, the more rights (0 owner, 1 co-owner, 2 editor, 3 commenter, 4 viewer). */
    public static int getCDCUserRole() {
        return getCDCUser().getUserRole();
    }

    /** Editors and above draw, add and rename pages. */
    public static boolean canModifyContent() {
        // Example: an editor (2) passes, while a commenter (3) or viewer (4) fails.
        return getCDCUserRole() <= 2;
    }

    public static boolean canAddPage() {
        return canModifyContent();
    }

    public static boolean canRenamePage() {
        return canModifyContent();
    }

    /** Editors and above give the others roles up to their own. */
    public static boolean canChangeCollaboratorsRole() {
        return getCDCUserRole() <= 2;
    }

    /** Owners and co-owners remove collaborators. */
    public static boolean canDeleteCollaborators() {
        return getCDCUserRole() <= 1;
    }

    /** Only the owner hands the whiteboard over. */
    public static boolean canMakeAnotherUserOwner() {
        return getCDCUserRole() == 0;
    }

    public static boolean canChangeTempRole() {
        // Unlike the role checks, these two read flags carried in the user proto; open sets both
        // to true for me.
        return getCDCUser().getCanChangeTempRole();
    }

    public static boolean canViewCollaborators() {
        return getCDCUser().getCanViewCollaborators();
    }

    /** Pages may be exported unless the whiteboard last said export is disabled. */
    public static boolean canExport() {
        ZmAnnoViewModel viewModel = getViewModel();
        // Export is allowed when there is no view model or the value was never set; only an
        // explicit TRUE disables it.
        return viewModel == null || !Boolean.TRUE.equals(viewModel.getAnnoNewSetExportDisable().getValue());
    }

    public static void renamePage(String name) {
        // Renames the whole whiteboard document; pages have no names of their own.
        ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().renameWhiteboard(name);
    }

    public static boolean saveBitmapToFile(File directory, String fileName, Bitmap bitmap) {
        if (directory == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Creates missing parent folders; a path that can't be made a directory fails without
        // writing anything.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return false;
        }
        // FileOutputStream replaces an existing file of that name, and try-with-resources closes
        // it on success or error.
        try (FileOutputStream out = new FileOutputStream(new File(directory, fileName))) {
            // PNG is lossless, so the quality value 100 is ignored; the result is whatever
            // compress reports.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ZMLog.e(TAG, e, "saveBitmapToFile " + fileName);
            return false;
        }
    }

    public static boolean deleteFile(String fileName, Context context, File directory) {
        File file = new File(directory, fileName);
        // Returns false for a missing file or a directory; only a regular file is deleted.
        return file.isFile() && file.delete();
    }

    /** Deletes the page images ("<pageId>.png") the whiteboard left in the directory. */
    public static void delWhiteboardTmp(File directory) {
        // listFiles returns null for a missing path or a non-directory, which ends the call
        // quietly.
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only all-digit names match: "12.png" is deleted, while "a12.png" and "12.png.bak"
            // are kept; failed deletes are ignored.
            if (file.isFile() && file.getName().matches("\\d+\\.png")) {
                file.delete();
            }
        }
    }

    /** Saves the page image to the album as "<pageId>.png"; true when it was written. */
    public static boolean saveImageToAlbum(long pageId, Bitmap bitmap) {
        // The same page id gives the same file name, so saving a page again overwrites the earlier
        // image.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_FOLDER);
        String fileName = pageId + ".png";
        if (!saveBitmapToFile(album, fileName, bitmap)) {
            return false;
        }
        Context context = ZmBaseApplication.getContext();
        // Without a context the file is saved but not scanned, and true is still returned; the
        // scan is what lets galleries list the image.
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
            // Checked before each page, so an interrupted save keeps the pages already written.
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(new File(directory, page).getAbsolutePath());
            // Files that don't decode are skipped and don't count as saved.
            if (bitmap == null) {
                continue;
            }
            // "7.png" gives page 7; a name without the suffix is parsed as it is.
            String pageId = page.endsWith(".png") ? page.substring(0, page.length() - 4) : page;
            try {
                saved |= saveImageToAlbum(Long.parseLong(pageId), bitmap);
            } catch (NumberFormatException e) {
                ZMLog.w(TAG, "saveCacheToAlbum: not a page image " + page);
            }
            // The bitmap is needed only for compress, so it is freed right away to keep a long
            // list from holding every page in memory.
            bitmap.recycle();
        }
        return saved;
    }

    /**
     * The paint of a shape: its style and width, its colour with the alpha given apart (0..255),
     * cap (0 butt, 1 round, 2 square) and join (0 miter, 1 round, 2 bevel); a dash pattern other
     * than 0 draws it dashed with the effect.
     */
    public static Paint getPaint(PathEffect effect, Paint.Style style, float width, int color, int alpha,
                                 int cap, int join, int dashPattern) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(style);
        paint.setStrokeWidth(width);
        // The colour's own alpha is replaced: colour 0xFF112233 with alpha 128 (0x80) becomes
        // 0x80112233.
        paint.setColor((color & 0x00FFFFFF) | ((alpha & 0xFF) << 24));
        // Values other than 1 and 2 fall back to BUTT and MITER.
        paint.setStrokeCap(cap == 1 ? Paint.Cap.ROUND : cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
        paint.setStrokeJoin(join == 1 ? Paint.Join.ROUND : join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
        // With pattern 0 the effect is ignored, so a caller can always pass the dash effect.
        if (dashPattern != 0) {
            paint.setPathEffect(effect);
        }
        return paint;
    }

    public static TextPaint getTextPaint(int color, int fontSize, boolean bold, boolean italic, boolean underline,
                                         boolean strikeout) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(fontSize);
        // Both flags together give BOLD | ITALIC, which is BOLD_ITALIC; fontSize is in pixels, as
        // setTextSize takes it.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.defaultFromStyle(style));
        paint.setUnderlineText(underline);
        paint.setStrikeThruText(strikeout);
        return paint;
    }

    /** The path of the segments, in order (see DrawAnnoPath's types). */
    public static Path getPath(List<AnnotationProtos.DrawAnnoPath> segments) {
        Path path = new Path();
        for (AnnotationProtos.DrawAnnoPath segment : segments) {
            switch (segment.getType()) {
                case 0:
                    path.moveTo(segment.getX(), segment.getY());
                    break;
                case 1:
                    path.lineTo(segment.getX(), segment.getY());
                    break;
                case 2:
                    // Type 2 uses (x1, y1) as its control point and type 3 uses (x1, y1) and (x2,
                    // y2); both end at (x, y).
                    path.quadTo(segment.getX1(), segment.getY1(), segment.getX(), segment.getY());
                    break;
                case 3:
                    path.cubicTo(segment.getX1(), segment.getY1(), segment.getX2(), segment.getY2(),
                            segment.getX(), segment.getY());
                    break;
                case 4:
                    path.close();
                    break;
                // Unknown types are skipped, so a bad segment drops out without ending the path.
                default:
                    break;
            }
        }
        return path;
    }

    /**
     * The paint of a gradient brush: a solid brush paints its first colour, a linear or radial one
     * its gradient; a bitmap brush has no shader here.
     */
    public static Paint getGradientPaint(AnnotationProtos.DrawAnnoGradientBrush brush) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[] colors = new int[brush.getColorListCount()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = brush.getColorList(i);
        }
        float[] positions = null;
        // Stops are used only when there is one per colour; otherwise null spreads the colours
        // evenly.
        if (brush.getLocalListCount() == colors.length) {
            positions = new float[colors.length];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = brush.getLocalList(i);
            }
        }
        Shader shader = null;
        // Type 0 paints the first colour, or 0 when the list is empty.
        if (brush.getBrushType() == 0) {
            paint.setColor(colors.length > 0 ? colors[0] : 0);
        } else if (brush.getBrushType() == 2 && colors.length >= 2) {
            // A linear gradient needs at least two colours, and the radial one below also needs a
            // positive radius, as the shader constructors require; a brush that fails these
            // checks, or has another type, gets no shader.
            shader = new LinearGradient(brush.getLeft(), brush.getTop(), brush.getRight(), brush.getBottom(),
                    colors, positions, Shader.TileMode.CLAMP);
        } else if (brush.getBrushType() == 3 && colors.length >= 2 && brush.getRadius() > 0) {
            shader = new RadialGradient(brush.getCenterPosX(), brush.getCenterPosY(), brush.getRadius(),
                    colors, positions, Shader.TileMode.CLAMP);
        }
        if (shader != null) {
            paint.setShader(shader);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setDither(true);
        return paint;
    }

    public static boolean isPresenter() {
        return getAnnoDataMgr().isPresenter();
    }

    /** A paint as the draw message keeps it: colour, stroke width and style. */
    private static Bundle paintBundle(Paint paint) {
        Bundle bundle = new Bundle();
        // A null paint gives an empty bundle; style is kept as its enum ordinal (STROKE is 1), and
        // textSize is stored for every paint.
        if (paint != null) {
            bundle.putInt(KEY_COLOR, paint.getColor());
            bundle.putFloat("width", paint.getStrokeWidth());
            bundle.putInt("style", paint.getStyle().ordinal());
            bundle.putFloat("textSize", paint.getTextSize());
        }
        return bundle;
    }

    /** Clear of a page. */
    public static Bundle packBundle(int pageId, int color) {
        Bundle bundle = new Bundle();
        // The int page id is stored as a long under KEY_PAGE_ID, the key AnnoRenderImplement reads
        // when a clear arrives.
        bundle.putLong(KEY_PAGE_ID, pageId);
        bundle.putInt(KEY_COLOR, color);
        return bundle;
    }

    /** Clear of an area of a page. */
    public static Bundle packBundle(int pageId, int left, int top, int right, int bottom, int color) {
        Bundle bundle = packBundle(pageId, color);
        // The integer edges are stored as floats in the same left, top, right, bottom order the
        // shape bundles use.
        bundle.putFloatArray(KEY_RECT, new float[]{left, top, right, bottom});
        return bundle;
    }

    /** A line from (left, top) to (right, bottom), an ellipse or a rectangle in that box. */
    public static Bundle packBundle(float left, float top, float right, float bottom, Paint paint) {
        Bundle bundle = new Bundle();
        bundle.putFloatArray(KEY_RECT, new float[]{left, top, right, bottom});
        bundle.putBundle(KEY_PAINT, paintBundle(paint));
        return bundle;
    }

    /** A path, as its segments (type, end point) one after the other. */
    public static Bundle packBundle(ArrayList<AnnotationProtos.DrawAnnoPath> segments, Paint paint) {
        // Three floats per segment: two segments give [type0, x0, y0, type1, x1, y1].
        float[] points = new float[segments.size() * 3];
        for (int i = 0; i < segments.size(); i++) {
            points[i * 3] = segments.get(i).getType();
            points[i * 3 + 1] = segments.get(i).getX();
            points[i * 3 + 2] = segments.get(i).getY();
        }
        Bundle bundle = new Bundle();
        bundle.putFloatArray(KEY_PATH, points);
        bundle.putBundle(KEY_PAINT, paintBundle(paint));
        return bundle;
    }

    /** A text box. */
    public static Bundle packBundle(String text, float left, float top, float right, float bottom, boolean wordWrap,
                                    int alignment, Paint paint, TextPaint textPaint, int transType) {
        // Starts from the box bundle, so a text box carries KEY_RECT and KEY_PAINT like a shape,
        // plus its text settings.
        Bundle bundle = packBundle(left, top, right, bottom, paint);
        bundle.putString(KEY_TEXT, text);
        bundle.putBoolean(KEY_WORD_WRAP, wordWrap);
        bundle.putInt(KEY_ALIGNMENT, alignment);
        bundle.putBundle(KEY_TEXT_PAINT, paintBundle(textPaint));
        bundle.putInt(KEY_TRANS_TYPE, transType);
        return bundle;
    }

    /** An annotator's name tag. */
    public static Bundle packBundle(String name, int left, int top, int right, int bottom, boolean wordWrap,
                                    int alignment, Paint paint, TextPaint textPaint) {
        // The integer box is widened to floats, and the transform type is 0.
        return packBundle(name, (float) left, top, right, bottom, wordWrap, alignment, paint, textPaint, 0);
    }

    /** An image in the box. */
    public static Bundle packBundle(Bitmap bitmap, float left, float top, float right, float bottom) {
        // A null paint leaves KEY_PAINT as an empty bundle; the bitmap goes in as a Parcelable.
        Bundle bundle = packBundle(left, top, right, bottom, null);
        bundle.putParcelable(KEY_BITMAP, bitmap);
        return bundle;
    }

    /** Whether the page changed since it was last drawn. */
    public static Bundle packBundle(long pageId, boolean unchanged) {
        Bundle bundle = new Bundle();
        // Unlike the clear bundles, this one already takes the page id as a long.
        bundle.putLong(KEY_PAGE_ID, pageId);
        bundle.putBoolean(KEY_UNCHANGED, unchanged);
        return bundle;
    }
}
