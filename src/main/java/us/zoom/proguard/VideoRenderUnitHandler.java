package us.zoom.proguard;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.belrozo.videobox.conference.model.render.BaseRenderUnit;
import com.belrozo.videobox.conference.model.render.RenderController;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the video renderer behind render units (video rendering is a renderer's work; there is no
 * GL or video here): it hands each unit a renderer handle and keeps, per handle, its aspect mode, background colour
 * and the pictures laid over it; it draws nothing.
 */
public class VideoRenderUnitHandler extends RenderController {
    private static long lastHandle;
    private static final Map<Long, SparseArray<Rect>> RENDERERS = new HashMap<>();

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
        synchronized (VideoRenderUnitHandler.class) {
            return RENDERERS.remove(renderUnit.getRenderInfo()) != null;
        }
    }

    @Override
    public boolean insertUnder(BaseRenderUnit srcRenderUnit, BaseRenderUnit dstRenderUnit) {
        return pictures(srcRenderUnit) != null && pictures(dstRenderUnit) != null;
    }

    @Override
    public boolean bringToTop(BaseRenderUnit renderUnit) {
        return pictures(renderUnit) != null;
    }

    @Override
    public void updateRenderInfo(BaseRenderUnit renderUnit) {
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
    }

    @Override
    public long addRenderImage(BaseRenderUnit renderUnit, Bitmap bitmap, Rect rect, int layout) {
        SparseArray<Rect> pictures = pictures(renderUnit);
        if (pictures == null) {
            return 0;
        }
        pictures.put(layout, new Rect(rect));
        return renderUnit.getRenderInfo() * 100 + layout + 1;
    }

    @Override
    public long updateRenderImage(BaseRenderUnit renderUnit, int layout, Rect rect) {
        SparseArray<Rect> pictures = pictures(renderUnit);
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
        return removeRenderImage(renderUnit, layout);
    }

    @Override
    public void associatedSurfaceSizeChanged(BaseRenderUnit renderUnit, int width, int height) {
    }
}
