/*
 * A row view whose setLabels ignores the message and listener it is given, removing any child
 * views and hiding itself on every call.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

/**
 * The emoji reactions under a chat message, one label each. The engine keeps no reactions on messages here,
 * so a message has none and the row of labels stays hidden.
 */
public class ReactionLabelsView extends LinearLayout {
    public ReactionLabelsView(Context context) {
        super(context);
    }

    public ReactionLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(MMMessageItem item, AbsMessageView.OnClickReactionLabelListener listener) {
        // Clearing first drops labels left from any earlier use of this view.
        removeAllViews();
        setVisibility(GONE);
    }
}
