/*
 * Routes render-unit operations to the share session manager of the conference instance the unit
 * belongs to, passing the long handle returned by the unit's getRenderInfo. Apart from
 * setAspectMode, each method looks the manager up by instance type on every call and returns 0,
 * false or nothing when it is absent. initRender creates and prepares a renderer handle, the image
 * methods add, move and remove pictures on it, and releaseRender tears it down. typeTransform
 * moves the handle between two instances' managers while keeping its stacking order.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.model.render.RenderController;
import com.belrozo.videobox.conference.model.render.BaseRenderUnit;
import com.belrozo.videobox.conference.model.render.RenderUnitController;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.core.helper.ZMLog;

public class ZmShareSessionDelegate extends RenderController {
    @Override
    public long addRenderImage(BaseRenderUnit renderUnit, Bitmap bitmap, Rect rect, int layout) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return 0;
        }
        // Clears any picture at this layout before adding the new one.
        shareSessionMgr.removePic(renderUnit.getRenderInfo(), layout, 2);
        long result = shareSessionMgr.addPic(renderUnit.getRenderInfo(),
                layout,
                bitmap,
                255,
                0,
                rect.left, rect.top,
                rect.right, rect.bottom,
                2);
        // The bitmap is recycled once handed over, so callers must not draw it again; when the
        // manager is missing the method returns earlier and the bitmap is left usable.
        bitmap.recycle();
        return result;
    }

    @Override
    public void associatedSurfaceSizeChanged(BaseRenderUnit renderUnit, int width, int height) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.glViewSizeChanged(renderUnit.getRenderInfo(),width, height);
    }

    @Override
    public boolean bringToTop(BaseRenderUnit renderUnit) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.nativeBringToTop(renderUnit.getRenderInfo());
    }

    @Override
    public long initRender(BaseRenderUnit renderUnit) {
        // Stays 0 when the manager is missing or creation fails, and callers receive that 0 as the
        // failure value.
        long handle = 0L;
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();

        if (shareSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender shareSessionMgr is null");
        } else {
            handle = shareSessionMgr.nativeCreateRendererInfo(renderUnit.isKeyUnit(), renderUnit.getGroupIndex(),
                    renderUnit.getViewWidth(), renderUnit.getViewHeight(), renderUnit.getRenderUnitArea(), renderUnit.getUnitIndex());
            if(handle != 0){
                // A handle whose renderer can't be prepared is destroyed here, so no half-set-up
                // info is left behind, and 0 is returned.
                if(!shareSessionMgr.nativePrepareRenderer(handle)){
                    shareSessionMgr.nativeDestroyRendererInfo(handle);
                    return 0L;
                }
                // A newly prepared renderer gets background color 0 before its handle is returned.
                shareSessionMgr.setRendererBackgroudColor(handle, 0);
            }
        }
        return handle;
    }

    @Override
    public boolean insertUnder(BaseRenderUnit srcRenderUnit, BaseRenderUnit dstRenderUnit) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(srcRenderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.nativeInsertUnder(srcRenderUnit.getRenderInfo(), dstRenderUnit.getUnitIndex());
    }

    @Override
    public boolean releaseRender(BaseRenderUnit renderUnit) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            ZMLog.e(getClass().getName(), "release shareSessionMgr is null");
            return false;
        }
        // The teardown runs in order: clear the renderer, destroy it, then destroy the info, since
        // the first two calls still take the info handle.
        shareSessionMgr.clearRenderer(renderUnit.getRenderInfo());
        shareSessionMgr.nativeDestroyRenderer(renderUnit.getRenderInfo());
        shareSessionMgr.nativeDestroyRendererInfo(renderUnit.getRenderInfo());
        return true;
    }

    @Override
    public boolean removeRenderAnimation(BaseRenderUnit renderUnit, int layout) {
        // Animations and images are removed the same way, by layout.
        return removeRenderImage(renderUnit, layout);
    }

    @Override
    public boolean removeRenderImage(BaseRenderUnit renderUnit, int layout) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.removePic(renderUnit.getRenderInfo(), layout, 2);
    }

    @Override
    public void setRenderBGColor(BaseRenderUnit renderUnit, int color) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.setRendererBackgroudColor(renderUnit.getRenderInfo(), color);
    }

    @Override
    public boolean typeTransform(BaseRenderUnit renderUnit, int newConfInstType) {
        int oldConfInstType = renderUnit.getConfInstType();
        long handle = renderUnit.getRenderInfo();
        boolean result = false;
        ShareSessionMgr oldShareMgr = ConfInstManager.getInstance().getConfInst(oldConfInstType).getShareObj();
        ShareSessionMgr newShareMgr = ConfInstManager.getInstance().getConfInst(newConfInstType).getShareObj();
        // The old manager stops viewing share content, is cleared and destroys its renderer, but
        // the renderer info is kept because the same handle is prepared again on the new manager.
        if (oldShareMgr != null) {
            boolean stopShare = oldShareMgr.stopViewShareContent(handle, false);
            ZMLog.d(getClass().getName(), "typeTransform() oldShareMgr.stopViewShareContent = [" + stopShare + "]");
            oldShareMgr.clearRenderer(handle);
            result = oldShareMgr.nativeDestroyRenderer(handle);
            ZMLog.d(getClass().getName(), "typeTransform() oldShareMgr.nativeDestroyRenderer = [" + result + "]");
        }
        // result ends up as the last step that ran: the new manager's prepare result, else the old
        // manager's destroy result, else false.
        if (newShareMgr != null) {
            result = newShareMgr.nativePrepareRenderer(handle);
            ZMLog.d(getClass().getName(), "typeTransform() newShareMgr.nativePrepareRenderer = [" + result + "]");
        }
        // Reinserts the handle under the unit that was above it, so the move keeps its stacking
        // position; this is skipped when there is no unit above.
        BaseRenderUnit dstRenderUnit = RenderUnitController.getInstance().findUnitAbove(renderUnit);
        if (dstRenderUnit != null && newShareMgr != null) {
            newShareMgr.nativeInsertUnder(handle, dstRenderUnit.getUnitIndex());
        }
        return result;
    }

    @Override
    public long updateRenderImage(BaseRenderUnit renderUnit, int layout, Rect rect) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return 0;
        }
        // Moves the existing picture at this layout to the rect's corners instead of adding a new
        // one; returns 0 when no manager exists.
        return shareSessionMgr.movePic2(renderUnit.getRenderInfo(), layout,
                rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void updateRenderInfo(BaseRenderUnit renderUnit) {
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.nativeUpdateRendererInfo(renderUnit.getRenderInfo(),
                renderUnit.getViewWidth(), renderUnit.getViewHeight(), renderUnit.getRenderUnitArea());
        // The destination area is sent as 0,0 to width+1, height+1 of the unit area, so an area
        // whose getWidth returns 99 is passed as 100.
        shareSessionMgr.destAreaChanged(renderUnit.getRenderInfo(),
                0, 0, renderUnit.getRenderUnitArea().getWidth() + 1, renderUnit.getRenderUnitArea().getHeight() + 1);
    }

    @Override
    public boolean setAspectMode(BaseRenderUnit baseRenderUnit, int aspectMode) {
        // Accepts any mode and does nothing, always reporting success.
        return true;
    }
}
