/*
 * Has a single render view show one user of one conference instance. startRunning records the
 * instance type and user. If the view is running, it switches the unit now; otherwise it defers
 * the switch until the renderer is ready. The switch stops a running UserRenderingUnit and starts
 * it on the recorded user.
 */
package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.util.AttributeSet;

import us.zoom.proguard.UserRenderingUnit;

/**
 * A render view of one unit that shows one user of a conference instance: started for a user, its unit shows that
 * user once the surface is ready; started for another user while running, the unit switches to that user.
 */
public abstract class ZmSingleUserSubscribingView extends ZmSingleRenderView {
    /**
     * Together with mUserId, the last user asked for; runUnit reads both when it runs, not when it
     * was scheduled.
     */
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

    public void startRunning(int confInstType, long userId) {
        // Stored before either path, so a deferred runUnit starts the latest user. For example,
        // two calls before the renderer is ready both start the second user.
        mConfInstType = confInstType;
        mUserId = userId;
        if (isRunning()) {
            runUnit();
            return;
        }
        // Before the renderer is ready there may be no unit yet, so the start waits rather than
        // being lost.
        runWhenRendererReady(this::runUnit);
    }

    private void runUnit() {
        // Units of any other kind ignore the request.
        if (mRenderingUnit instanceof UserRenderingUnit) {
            UserRenderingUnit unit = (UserRenderingUnit) mRenderingUnit;
            // A unit that is running is stopped first, so it switches users and is never started
            // twice.
            if (unit.isInRunning()) {
                unit.stopRunning(false);
            }
            // stopRunning(false) above keeps the background, so the switch shows no cleared frame
            // between users.
            unit.startRunning(mConfInstType, mUserId);
        }
    }

    public int getConfInstType() {
        return mConfInstType;
    }

    public long getUserId() {
        return mUserId;
    }
}
