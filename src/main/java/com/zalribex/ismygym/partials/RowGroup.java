/*
 * Row view for a chat group that shows the group's name and a badge with its count of pending
 * messages. Every constructor builds the AQuery helper, so set works however the view was created.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.GroupDto;

public class RowGroup extends LinearLayout {

    private AQuery aq;

    public RowGroup(Context context) {
        super(context);
        init();
    }

    public RowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        aq = new AQuery(this);
    }

    public void set(GroupDto group) {
        aq.id(R.id.textTitle).text(group.getName());
        // The badge is shown only for a positive count, e.g. 3 shows "3"; zero or a negative count
        // hides it with gone, so it takes no space.
        if (group.getPendingMessages() > 0) {
            aq.id(R.id.textNewMessages).visible().text(String.format("%d", group.getPendingMessages()));
        } else {
            aq.id(R.id.textNewMessages).gone();
        }
    }
}
