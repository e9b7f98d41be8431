/*
 * Renders another user's share through one ZmUserShareRenderUnit that spans the whole view,
 * created when the base view asks for a unit of its size. Taps reach an IOnClickListener through
 * the base view's gesture listener. Size changes of a share arrive through updateShareDataSize,
 * and they redraw the unit only when they concern the user this view shows. Touch points map one
 * to one onto content points, and canScroll is always false.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.model.render.ZmSingleUserSubscribingView;

import us.zoom.libtools.helper.ZmGestureDetector;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.ShareDataCallback;

/**
 * The render view of another user's share: one share render unit over the whole view. The shared content fills
 * the view unzoomed, so a touch point is a point of the content and nothing scrolls.
 */
public class ZmUserShareView extends ZmSingleUserSubscribingView implements ShareDataCallback {

    /** Taps on the shared content, at a point of the view; true when the listener took it. */
    public interface IOnClickListener {
        boolean onClick(float x, float y);

        boolean onDoubleClick(float x, float y);

        boolean onDoubleDragging(float x, float y, float translateX, float translateY);

        boolean onLongClick(float x, float y);
    }

    public ZmUserShareView(Context context) {
        super(context);
    }

    public ZmUserShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmUserShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected RenderingUnit createRenderingUnit(int width, int height) {
        // The unit is not a key unit. It takes the view's group index and instance type, and its
        // area covers the view from (0,0) to (width,height).
        ZmUserShareRenderUnit unit = new ZmUserShareRenderUnit(false, mGroupIndex, width, height);
        unit.init(this, new GLViewArea(0, 0, width, height), mConfInstType, mGroupIndex, width, height);
        return unit;
    }

    public void setOnClickListener(IOnClickListener listener) {
        // A null listener clears the gesture listener. Otherwise single and double taps are
        // forwarded with the tap point, and the listener's boolean result is not used here.
        setOnGestureListener(listener == null ? null : new ZmGestureDetector.OnGestureListener() {
            @Override
            public void onClick(float x, float y) {
                listener.onClick(x, y);
            }

            @Override
            public void onDoubleClick(float x, float y) {
                listener.onDoubleClick(x, y);
            }
        });
    }

    /** The point of the shared content under the view's point. */
    public Point transformTouchPoint(Point point) {
        // Returns a copy, so the caller may change it without touching the point passed in. A view
        // point (120, 45) is content point (120, 45).
        return new Point(point);
    }

    public boolean canScroll(float x, float y) {
        return false;
    }

    /** The shown user's content changed its size: the unit draws it again. */
    @Override
    public void updateShareDataSize(int confInstType, long userId) {
        // ConfHelper.isSameUser checks the callback's instance type and user against the view's
        // own. A size change for any other share leaves this view alone, and with no unit yet
        // there is nothing to redraw.
        if (mRenderingUnit != null && ConfHelper.isSameUser(confInstType, userId, mConfInstType, mUserId)) {
            mRenderingUnit.updateUnit();
        }
    }
}
