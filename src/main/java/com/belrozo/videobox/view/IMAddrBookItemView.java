/*
 * A base row view that inflates zm_addrbook_item into itself and keeps its four parts in protected
 * fields, for subclasses to fill or hide.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.zoom.videomeetings.R;

/**
 * A row of an address-book list: the contact's avatar and name, a second line (status, number) and a
 * trailing part (actions, presence) that the kinds of rows fill or hide.
 */
public class IMAddrBookItemView extends LinearLayout {
    protected AvatarView avatarView;
    protected TextView txtScreenName;
    protected View secondaryView;
    protected View trailingView;

    public IMAddrBookItemView(Context context) {
        super(context);
        initView();
    }

    public IMAddrBookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Both constructors run this, so the fields are set before any caller uses the row. An id
        // missing from the layout leaves its field null.
        inflate(getContext(), R.layout.zm_addrbook_item, this);
        avatarView = findViewById(R.id.avatarView);
        txtScreenName = findViewById(R.id.txtScreenName);
        secondaryView = findViewById(R.id.secondaryView);
        trailingView = findViewById(R.id.trailingView);
    }
}
