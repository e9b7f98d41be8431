/*
 * A plain View that the annotation pages are drawn on; it adds only the two standard constructors,
 * the second of which lets it be inflated from layout XML.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The surface the annotation renderer draws the pages on. The renderer here is a stand-in that keeps what it is
 * sent (AnnoRenderImplement), so this view shows nothing of its own.
 */
public class AnnoContentView extends View {
    public AnnoContentView(Context context) {
        super(context);
    }

    public AnnoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
