/*
 * Pairs the canvas's seats with gallery users by position and runs one user-video render unit per
 * pair, stored on the seat. Units are made lazily in runRenderUnits and moved when the surface
 * size changes. stopRenderUnits stops them but keeps them; releaseRenderUnits frees them and
 * clears their seats. A new canvas releases the old canvas's units first and runs again only if
 * the view is running.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.model.render.BaseRenderUnit;
import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.model.render.ZmMultipleRenderView;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.List;

/**
 * The video of an immersive template: each seat of its canvas shows, in a render unit placed where the seat is on
 * the canvas (scaled to the view), the video of the meeting's user of the same place in gallery order.
 */
public class ZmImmersiveVideoView extends ZmMultipleRenderView {
    /**
     * A 0×0 canvas until one is set; the guard in seatArea keeps it from dividing by zero.
     */
    private CustomCanvas canvas = new CustomCanvas(0, 0);

    public ZmImmersiveVideoView(Context context) {
        super(context);
    }

    public ZmImmersiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomCanvas(CustomCanvas canvas) {
        this.canvas = canvas;
    }

    public CustomCanvas getCustomCanvas() {
        return canvas;
    }

    /** The layout changed: the seats of the new canvas show instead. */
    public void updateCanvas(CustomCanvas newCanvas) {
        // Release must run before the swap because it walks the current canvas; after the swap the
        // old seats' units could not be reached.
        releaseRenderUnits();
        canvas = newCanvas;
        if (isRunning()) {
            runRenderUnits();
        }
    }

    private GLViewArea seatArea(CustomDataModel seat) {
        GLViewArea view = getGLViewArea();
        GLViewArea area = new GLViewArea();
        // A zero canvas side counts as 1. Example: canvas 1280×720, view 640×360 and seat
        // 640,0,640,720 give the area 320,0,320,360. Each product is divided after multiplying, so
        // fractions truncate.
        int w = Math.max(1, canvas.getWidth());
        int h = Math.max(1, canvas.getHeight());
        area.set(seat.getX() * view.getWidth() / w, seat.getY() * view.getHeight() / h,
                seat.getWidth() * view.getWidth() / w, seat.getHeight() * view.getHeight() / h);
        return area;
    }

    @Override
    protected void createRenderUnits() {
        // the units are made as they run, when the view's size is known
    }

    @Override
    protected void runRenderUnits() {
        int confInstType = ConfInstManager.getInstance().getUserMgr().getConfinstType();
        List<CmmUser> users = ZmGalleryDataCache.getInstance().getNormalGalleryUsers(confInstType,
                ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView());
        CustomDataModel.Iterator seats = canvas.iterator();
        // Stops at whichever runs out first. With 3 seats and 5 users, 3 units run. With 5 seats
        // and 3 users, seats 4 and 5 get no start.
        for (int i = 0; seats.hasNext() && i < users.size(); i++) {
            CustomDataModel seat = seats.next();
            // A seat's unit is reused across runs and restarted each run with the user who now
            // holds its place in gallery order.
            BaseRenderUnit unit = seat.getRenderUnit();
            // A new unit takes the view's present GL size and the seat's scaled area, and its id
            // carries the pair's index.
            if (unit == null) {
                unit = new ZmUserVideoRenderUnit(getGroupIndex(), getGLViewArea().getWidth(), getGLViewArea().getHeight());
                unit.setId("immersive_" + i);
                unit.init(this, seatArea(seat), confInstType);
                seat.setRenderUnit(unit);
            }
            ((ZmUserVideoRenderUnit) unit).startRunning(confInstType, users.get(i).getNodeId());
        }
    }

    @Override
    protected void updateRenderUnits(int newSurfaceWidth, int newSurfaceHeight) {
        CustomDataModel.Iterator seats = canvas.iterator();
        while (seats.hasNext()) {
            CustomDataModel seat = seats.next();
            if (seat.getRenderUnit() != null) {
                seat.getRenderUnit().associatedSurfaceSizeChanged(newSurfaceWidth, newSurfaceHeight);
                // Each area is recomputed from the view's current GL area, so the seats scale to
                // the new size.
                seat.getRenderUnit().updateRenderInfo(seatArea(seat));
            }
        }
    }

    @Override
    protected void stopRenderUnits(boolean isClearBackground) {
        CustomDataModel.Iterator seats = canvas.iterator();
        while (seats.hasNext()) {
            BaseRenderUnit unit = seats.next().getRenderUnit();
            if (unit != null) {
                // Stopped units stay on their seats, so the next run restarts them instead of
                // making new ones.
                unit.stopRunning(isClearBackground);
            }
        }
    }

    @Override
    protected void releaseRenderUnits() {
        CustomDataModel.Iterator seats = canvas.iterator();
        while (seats.hasNext()) {
            CustomDataModel seat = seats.next();
            if (seat.getRenderUnit() != null) {
                seat.getRenderUnit().release();
                seat.setRenderUnit(null);
            }
        }
    }
}
