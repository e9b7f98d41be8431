/*
 * Renders a fixed meeting-ended row from its own layout and carries no message data. Setting or
 * binding an item does nothing, and getMessageItem and getMessageLocationOnScreen both return
 * null.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageMeetEndView extends AbsMessageView {

    public MessageMeetEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeetEndView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflateLayout();
    }

    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_meeting_end, this);
    }

    @Override
    public MMMessageItem getMessageItem() {
        return null;
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
    }

    /**
     * Callers that position popups from this rectangle get null for this row and must handle that
     * case.
     */
    @Override
    public Rect getMessageLocationOnScreen() {
        return null;
    }

    @Override
    public void bindMessageItem(MMMessageItem msgItem, boolean hideScreenName) {
    }

}
