/*
 * Keeps each render unit's state in three class-wide maps keyed by its handle: picture rectangles
 * by layout, what the unit shows, and its background colour. initRender creates a handle and its
 * picture map, and a handle is live only while that map exists. show and the picture methods
 * refuse handles that are not live, and releaseRender drops all three entries. Map access holds
 * the class lock, while redraws and share notices run later, posted to the view or main thread.
 */
package us.zoom.proguard;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.conference.model.render.BaseRenderUnit;
import com.belrozo.videobox.conference.model.render.RenderController;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the video renderer behind render units (video rendering is a renderer's work; there is no
 * GL or video here): it hands each unit a renderer handle and keeps, per handle, the pictures laid over it and
 * which user's stream the unit shows; the render view's GL view draws each shown unit as a plain tile with the
 * user's name (GLTextureView). A share's content is reported as arrived once a unit starts showing it.
 */
public class VideoRenderUnitHandler extends RenderController {
    /** The streams a unit shows: a user's camera video or a user's share. */
    public static final int STREAM_VIDEO = 1;
    public static final int STREAM_SHARE = 2;
    private static final int USER_STATUS_SHARE_RECEIVING = 65;

    /**
     * Shared by all instances and incremented before use from 0, so the first handle is 1 and 0
     * never names a live unit; addRenderImage uses 0 for failure.
     */
    private static long lastHandle;
    private static final Map<Long, SparseArray<Rect>> RENDERERS = new HashMap<>();
    private static final Map<Long, Shown> SHOWN = new HashMap<>();
    private static final Map<Long, Integer> BG_COLORS = new HashMap<>();

    /** What a unit shows: the user (in a conference instance) and the stream. */
    public static final class Shown {
        public final BaseRenderUnit unit;
        public final int confInstType;
        public final long userId;
        public final int stream;

        Shown(BaseRenderUnit unit, int confInstType, long userId, int stream) {
            this.unit = unit;
            this.confInstType = confInstType;
            this.userId = userId;
            this.stream = stream;
        }
    }

    /** The unit shows the user's stream from now on (it had a handle). */
    public static synchronized boolean show(BaseRenderUnit unit, int confInstType, long userId, int stream) {
        // Fails for a unit that was never initialized or was already released, and records
        // nothing.
        if (RENDERERS.get(unit.getRenderInfo()) == null) {
            return false;
        }
        Shown before = SHOWN.put(unit.getRenderInfo(), new Shown(unit, confInstType, userId, stream));
        redraw(unit);
        // Only the user id is compared: user 5's share shown after user 5's video or share posts
        // nothing, while a first share or a new sharer posts. The notice runs later on the main
        // thread, outside this lock.
        if (stream == STREAM_SHARE && (before == null || before.userId != userId)) {
            // the share's first content arrives, as the decoder reports it: the sharer's receiving status (65)
            new Handler(Looper.getMainLooper()).post(() -> ConfStateMgr.getInstance()
                    .onUserStatusChanged(confInstType, USER_STATUS_SHARE_RECEIVING, userId, 0, false));
        }
        return true;
    }

    /** The unit shows nothing any more. */
    public static synchronized boolean stopShowing(BaseRenderUnit unit) {
        boolean shown = SHOWN.remove(unit.getRenderInfo()) != null;
        redraw(unit);
        return shown;
    }

    /** What the unit with this handle shows, null when nothing. */
    public static synchronized Shown getShown(long renderInfo) {
        return SHOWN.get(renderInfo);
    }

    /** What the units of a render view show, in the order they were started. */
    public static synchronized List<Shown> getShownIn(Object renderView) {
        List<Shown> list = new ArrayList<>();
        for (Shown shown : SHOWN.values()) {
            if (shown.unit.getAttachedView() == renderView) {
                list.add(shown);
            }
        }
        // Handles grow with each initRender, so sorting by handle puts older units first: handles
        // 7 and 3 come out as 3, 7.
        list.sort((a, b) -> Long.compare(a.unit.getRenderInfo(), b.unit.getRenderInfo()));
        return list;
    }

    /**
     * Runs later on the view's thread, outside the class lock. A view group has each child
     * invalidated, while a plain view or a unit with no view gets nothing.
     */
    private static void redraw(BaseRenderUnit unit) {
        View view = unit.getAttachedView();
        if (view != null) {
            view.post(() -> {
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        group.getChildAt(i).invalidate();
                    }
                }
            });
        }
    }

    /**
     * Synchronized so no two units share a handle; the empty picture map is what makes the new
     * handle live.
     */
    private static synchronized long newHandle() {
        lastHandle++;
        RENDERERS.put(lastHandle, new SparseArray<>());
        return lastHandle;
    }

    private static synchronized SparseArray<Rect> pictures(BaseRenderUnit unit) {
        return RENDERERS.get(unit.getRenderInfo());
    }

    @Override
    public long initRender(BaseRenderUnit renderUnit) {
        return newHandle();
    }

    @Override
    public boolean releaseRender(BaseRenderUnit renderUnit) {
        // True only when the handle was live, so a second release returns false; the shown and
        // colour entries are removed either way.
        synchronized (VideoRenderUnitHandler.class) {
            SHOWN.remove(renderUnit.getRenderInfo());
            BG_COLORS.remove(renderUnit.getRenderInfo());
            return RENDERERS.remove(renderUnit.getRenderInfo()) != null;
        }
    }

    @Override
    public boolean insertUnder(BaseRenderUnit srcRenderUnit, BaseRenderUnit dstRenderUnit) {
        // No stacking order is kept; like bringToTop, typeTransform and setAspectMode, this only
        // reports whether the handles are live.
        return pictures(srcRenderUnit) != null && pictures(dstRenderUnit) != null;
    }

    @Override
    public boolean bringToTop(BaseRenderUnit renderUnit) {
        return pictures(renderUnit) != null;
    }

    @Override
    public void updateRenderInfo(BaseRenderUnit renderUnit) {
        redraw(renderUnit);
    }

    @Override
    public boolean typeTransform(BaseRenderUnit renderUnit, int newConfInstType) {
        return pictures(renderUnit) != null;
    }

    @Override
    public boolean setAspectMode(BaseRenderUnit renderUnit, int aspectMode) {
        return pictures(renderUnit) != null;
    }

    @Override
    public void setRenderBGColor(BaseRenderUnit renderUnit, int color) {
        synchronized (VideoRenderUnitHandler.class) {
            // Kept without a liveness check until releaseRender removes it.
            BG_COLORS.put(renderUnit.getRenderInfo(), color);
        }
    }

    /** The background colour set for the unit with this handle (0 when none). */
    public static synchronized int getBackgroundColor(long renderInfo) {
        Integer color = BG_COLORS.get(renderInfo);
        return color == null ? 0 : color;
    }

    @Override
    public long addRenderImage(BaseRenderUnit renderUnit, Bitmap bitmap, Rect rect, int layout) {
        SparseArray<Rect> pictures = pictures(renderUnit);
        if (pictures == null) {
            return 0;
        }
        // Stores a copy of the rectangle under its layout, replacing any earlier one.
        pictures.put(layout, new Rect(rect));
        // The image id packs handle and layout: handle 3 and layout 2 give 3 * 100 + 2 + 1 = 303,
        // while 0 means the handle was not live.
        return renderUnit.getRenderInfo() * 100 + layout + 1;
    }

    @Override
    public long updateRenderImage(BaseRenderUnit renderUnit, int layout, Rect rect) {
        SparseArray<Rect> pictures = pictures(renderUnit);
        // Only a layout that already has a picture is updated; otherwise the result is 0.
        if (pictures == null || pictures.get(layout) == null) {
            return 0;
        }
        pictures.put(layout, new Rect(rect));
        return renderUnit.getRenderInfo() * 100 + layout + 1;
    }

    @Override
    public boolean removeRenderImage(BaseRenderUnit renderUnit, int layout) {
        SparseArray<Rect> pictures = pictures(renderUnit);
        if (pictures == null || pictures.get(layout) == null) {
            return false;
        }
        pictures.remove(layout);
        return true;
    }

    @Override
    public boolean removeRenderAnimation(BaseRenderUnit renderUnit, int layout) {
        // An animation is tracked as its layout's picture, so this removes that picture.
        return removeRenderImage(renderUnit, layout);
    }

    @Override
    public void associatedSurfaceSizeChanged(BaseRenderUnit renderUnit, int width, int height) {
    }
}
