/*
 * Renders one user's video over the whole view, like the active-user view but without gestures. It
 * also carries a fit mode. The mode is kept in a field so it reaches both the unit that exists now
 * and any unit the base class creates later, for example after a resize.
 */
package com.belrozo.videobox.conference.ui.view.render;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.model.render.ZmSingleUserSubscribingView;

import us.zoom.proguard.RenderingUnit;

/** One user's video (the user it runs for) over the whole view, fitted by the view's aspect mode. */
public class ZmUserVideoView extends ZmSingleUserSubscribingView {
    /**
     * Starts at 2 and holds the last value passed to setAspectMode, so a freshly built unit gets
     * the same fit as the one it replaces.
     */
    private int aspectMode = 2;

    public ZmUserVideoView(Context context) {
        super(context);
    }

    public ZmUserVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmUserVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** How the video fits the view, for the unit that shows it now and the one made later. */
    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
        // Before the first unit is created there is nothing to update, and the stored value is
        // applied in createRenderingUnit instead.
        if (mRenderingUnit != null) {
            mRenderingUnit.setAspectMode(aspectMode);
        }
    }

    @Override
    protected RenderingUnit createRenderingUnit(int width, int height) {
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(getGroupIndex(), width, height);
        unit.setId("UserVideo");
        unit.init(this, new GLViewArea(0, 0, width, height), mConfInstType);
        // Applied after init, so the mode set through setAspectMode survives the unit being
        // rebuilt.
        unit.setAspectMode(aspectMode);
        return unit;
    }
}
