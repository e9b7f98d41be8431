/*
 * A text button that flips the effects manager's shared edit mode on each tap and shows the label
 * for the new state, edit or done. The label is set only here and in the constructor.
 * setEditBtnEnabled just enables or disables the view.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import us.zoom.videomeetings.R;

/**
 * The bar under the effects list: its edit button turns the effects manager's edit mode (removing
 * added items) on and off; it works only on the pages that allow editing.
 */
public class ZmVideoEffectBottomView extends AppCompatTextView implements View.OnClickListener {
    public ZmVideoEffectBottomView(Context context) {
        this(context, null);
    }

    public ZmVideoEffectBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.zm_video_effects_edit);
        setOnClickListener(this);
    }

    public void setEditBtnEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        ZmVideoEffectsMgr mgr = ZmVideoEffectsMgr.getInstance();
        // The mode is read back after it is set, so the label shows the value the manager now
        // holds.
        mgr.setInEditMode(!mgr.isInEditMode());
        setText(mgr.isInEditMode() ? R.string.zm_video_effects_edit_done : R.string.zm_video_effects_edit);
    }
}
