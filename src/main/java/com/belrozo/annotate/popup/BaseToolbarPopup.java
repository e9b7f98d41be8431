/*
 * Subclasses supply a layout id, which the constructor inflates. getLayoutId therefore runs before
 * the subclass's own fields are set, and it must not depend on them. Both show overrides register
 * the popup with the annotation session and then call afterShow, so a popup shown through either
 * one is closed by dismissAndRemoveAllPopup.
 */
package com.belrozo.annotate.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belrozo.annotate.ZmAnnotationMgr;

/**
 * Base of the whiteboard's toolbars and their popups: the content is inflated from getLayoutId;
 * showMenubarPopup places it above an anchor (moved by an offset that is kept in showLocX/showLocY
 * for the popups it opens in turn), and afterShow runs each time it is shown. A popup made with
 * outsideTouchable true closes on a touch outside it; one made with false stays until dismissed.
 */
public abstract class BaseToolbarPopup extends PopupWindow {
    protected int showLocX;
    protected int showLocY;

    public BaseToolbarPopup(Context context) {
        this(context, true);
    }

    public BaseToolbarPopup(Context context, boolean outsideTouchable) {
        super(context);
        View content = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent drawable leaves only the inflated layout visible as the popup's look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(outsideTouchable);
    }

    protected abstract int getLayoutId();

    /** Called each time the popup has been shown. */
    protected void afterShow() {
    }

    /** Shows the popup above anchor, moved by offsetX/offsetY. */
    public void showMenubarPopup(View anchor, int offsetX, int offsetY) {
        if (anchor == null) {
            return;
        }
        // The offsets are stored before showing, so afterShow and any popup opened from this one
        // can read them.
        showLocX = offsetX;
        showLocY = offsetY;
        // The anchor's root view is the parent the popup is shown in, which is why a null anchor
        // returns early above.
        PopupShowUtils.showTopPopup(this, anchor, anchor.getRootView(), 0, offsetX, offsetY);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // the annotation session closes it with its other popups
        ZmAnnotationMgr.getInstance().addPopup(this);
        // afterShow runs after registration, so a subclass hook already finds the popup listed
        // with the session.
        afterShow();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The drop-down way of showing registers too, so such a popup is closed together with the
        // ones shown at a location.
        ZmAnnotationMgr.getInstance().addPopup(this);
        afterShow();
    }
}
