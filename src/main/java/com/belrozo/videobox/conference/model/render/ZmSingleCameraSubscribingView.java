/*
 * A single render view for this device's camera; subclasses decide how it turns.
 */
package com.belrozo.videobox.conference.model.render;

import android.content.Context;
import android.util.AttributeSet;

/** A single render view that shows a camera of this device (my camera's preview): it turns with the camera. */
public abstract class ZmSingleCameraSubscribingView extends ZmSingleRenderView {

    public ZmSingleCameraSubscribingView(Context context) {
        super(context);
    }

    public ZmSingleCameraSubscribingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleCameraSubscribingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called with the new rotation of my video; each subclass turns its own unit.
     */
    public abstract void onMyVideoRotationChanged(int rotation);
}
