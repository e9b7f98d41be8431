/*
 * Adds nothing to PopupWindow: the constructor passes the content view, width and height straight
 * through.
 */
package us.zoom.uicommon.widget.popwindow;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The SDK's popup window: a platform PopupWindow over a content view.
 */
public class ZMPopupWindow extends PopupWindow {
    public ZMPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
