/*
 * Adds nothing to LinearLayout apart from a nested listener type, and has only the two-argument
 * constructor that XML inflation uses.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The images of a chat message laid out together; a message row listens to it.
 */
public class MessageMultiImageLayout extends LinearLayout {
    /** Told about the layout's images. */
    public interface MessageMultiImageListener {
    }

    public MessageMultiImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
