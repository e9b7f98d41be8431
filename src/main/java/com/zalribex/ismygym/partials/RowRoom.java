/*
 * Single-line row whose name view shows either a room's full name or an activity's title, so one
 * layout serves both kinds of list; whichever setter is called last wins.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.RoomDto;

public class RowRoom extends LinearLayout {

    private AQuery aq;

    /**
     * AQuery is rooted at this row so id lookups find its children.
     */
    public RowRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;
    }

    public void setRoom(RoomDto room){
        aq.id(R.id.textNombreSala).text(room.getFullRoomName());
    }

    public void setActivity(ActivityDto activity){
        aq.id(R.id.textNombreSala).text(activity.getTitle());
    }
}
