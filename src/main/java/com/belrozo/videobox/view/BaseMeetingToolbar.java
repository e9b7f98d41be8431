package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * Home meeting toolbar: the big Join, Start, Schedule, Share screen and Call room buttons. Subclasses
 * inflate and look up the buttons in initView, listen to their clicks and set which ones show and are
 * enabled in refreshButtons.
 */
public abstract class BaseMeetingToolbar extends LinearLayout implements View.OnClickListener {

    protected ToolbarButton joinButton;
    protected ToolbarButton startButton;
    protected ToolbarButton scheduleButton;
    protected ToolbarButton shareScreenButton;
    protected ToolbarButton callRoomButton;

    public BaseMeetingToolbar(Context context) {
        this(context, null);
    }

    public BaseMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /** Sets which buttons show and are enabled; subclasses call it last, nothing more is set here. */
    public void refreshButtons() {
    }

    /** Gives the button's icon the size (px) and background. */
    protected void applyButtonStyle(ToolbarButton button, int size, @DrawableRes int backgroundResId) {
        if (button != null) {
            button.setIconStyle(size, backgroundResId);
        }
    }

    /** The base does nothing on a click: each toolbar handles its own buttons. */
    @Override
    public void onClick(View v) {
    }

    protected abstract void initView(Context context);

    /** Where the screens the buttons open go; null while the toolbar has no host. */
    @Nullable
    protected abstract FragmentManager getTabletFragmentMgr();
}
