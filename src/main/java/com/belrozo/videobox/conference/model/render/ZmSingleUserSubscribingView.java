package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.util.AttributeSet;

import us.zoom.proguard.RenderingUnit;

/**
 * A render view that shows one user's stream (video or share) of a conference instance: it keeps whose stream it
 * is, and starts its unit on that user once the renderer is ready.
 */
public abstract class ZmSingleUserSubscribingView extends ZmSingleRenderView {
    protected int mConfInstType;
    protected long mUserId;

    public ZmSingleUserSubscribingView(Context context) {
        super(context);
    }

    public ZmSingleUserSubscribingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleUserSubscribingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getConfInstType() {
        return mConfInstType;
    }

    public long getUserId() {
        return mUserId;
    }

    /** Shows the user's stream; the unit starts on it when the renderer is ready. */
    public void startRunning(int confInstType, long userId) {
        mConfInstType = confInstType;
        mUserId = userId;
        runWhenRendererReady(() -> {
            if (mRenderingUnit != null) {
                startUnit(mRenderingUnit, confInstType, userId);
            }
        });
    }

    /** Starts the view's unit on the user's stream. */
    protected abstract void startUnit(RenderingUnit unit, int confInstType, long userId);
}
