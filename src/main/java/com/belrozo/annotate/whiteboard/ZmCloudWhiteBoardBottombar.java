/*
 * A bare LinearLayout subclass with no behavior of its own; its children and orientation come from
 * whoever inflates or fills it.
 */
package com.belrozo.annotate.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar under the cloud whiteboard; the whiteboard view holds it and puts nothing in it here.
 */
public class ZmCloudWhiteBoardBottombar extends LinearLayout {
    public ZmCloudWhiteBoardBottombar(Context context) {
        super(context);
    }

    /**
     * The constructor that XML inflation uses, passing the layout's attributes straight on to
     * LinearLayout.
     */
    public ZmCloudWhiteBoardBottombar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
