// Stand-in for CameraKit's CameraKitView (com.camerakit, not served by any registry). A camera is a
// device that is not here; the app only names this view in a layout binding, so it is a plain
// (empty) preview area usable from layouts.
package com.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout; CameraKit's view opens a camera preview.
 */
public class CameraKitView extends FrameLayout {

    public CameraKitView(Context context) {
        super(context);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
