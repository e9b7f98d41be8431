/*
 * Shows one user's video through a single rendering unit that covers the whole view, and forwards
 * gestures to an IOnVideoClickListener. The unit is built from the base class's group index, user
 * id and conference instance type whenever the base asks for one with the view's size. Taps arrive
 * with their coordinates. Double taps report which user and instance is shown, not where the tap
 * landed.
 */
package com.belrozo.videobox.conference.ui.view.render;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.model.render.ZmSingleUserSubscribingView;

import us.zoom.libtools.helper.ZmGestureDetector;
import us.zoom.proguard.RenderingUnit;

/**
 * The main scene's view of the active user's video (the user the meeting shows, mostly the one speaking): one user
 * video unit over the whole view; a tap or a double tap on the user goes to its click listener.
 */
public class ZmActiveUserVideoView extends ZmSingleUserSubscribingView {

    /**
     * onClick gets coordinates in the view; onDoubleClickUser gets the user this view is
     * rendering.
     */
    public interface IOnVideoClickListener {
        boolean onClick(float x, float y);

        /** A double tap on the user; a listener that takes only taps leaves it. */
        default void onDoubleClickUser(int confInstType, long userId) {
        }
    }

    public ZmActiveUserVideoView(Context context) {
        super(context);
    }

    public ZmActiveUserVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmActiveUserVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null listener clears the gesture listener, so no taps are handled. Otherwise every tap and
     * double tap is bridged into the listener. Calling this again replaces the previous bridge.
     */
    public void setOnClickListener(final IOnVideoClickListener listener) {
        setOnGestureListener(listener == null ? null : new ZmGestureDetector.SimpleOnGestureListener() {
            @Override
            public void onClick(float x, float y) {
                listener.onClick(x, y);
            }

            @Override
            public void onDoubleClick(float x, float y) {
                // Reads mConfInstType and mUserId at the moment of the double tap, so the listener
                // gets the user being rendered then, even if it changed after the listener was
                // set.
                listener.onDoubleClickUser(mConfInstType, mUserId);
            }
        });
    }

    /** The toolbar shows or hides: the unit's layers are laid out again over the view. */
    public void onToolbarVisibilityChanged() {
        // Only asks for a new layout pass; the unit's layers are arranged again when that pass
        // runs.
        requestLayout();
    }

    @Override
    protected RenderingUnit createRenderingUnit(int width, int height) {
        // The unit's area starts at 0,0 and spans the full width and height passed in, so the
        // video fills the view rather than a sub-rectangle.
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(getGroupIndex(), width, height);
        unit.setId("ActiveUserVideo");
        unit.init(this, new GLViewArea(0, 0, width, height), mConfInstType);
        return unit;
    }
}
