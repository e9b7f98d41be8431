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
 * inflate and look up the buttons in initView and set which ones show and are enabled in refreshButtons;
 * a click goes to the listener with the fragment manager the toolbar's screen uses.
 */
public abstract class BaseMeetingToolbar extends LinearLayout implements View.OnClickListener {

    /** Told which toolbar button was clicked. */
    public interface OnButtonClickListener {
        void onToolbarButtonClick(ToolbarButton button, @Nullable FragmentManager fragmentMgr);
    }

    protected ToolbarButton joinButton;
    protected ToolbarButton startButton;
    protected ToolbarButton scheduleButton;
    protected ToolbarButton shareScreenButton;
    protected ToolbarButton callRoomButton;

    @Nullable
    private OnButtonClickListener buttonClickListener;

    public BaseMeetingToolbar(Context context) {
        this(context, null);
    }

    public BaseMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnButtonClickListener(@Nullable OnButtonClickListener listener) {
        buttonClickListener = listener;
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

    @Override
    public void onClick(View v) {
        if (buttonClickListener != null && v instanceof ToolbarButton && v.isEnabled()) {
            buttonClickListener.onToolbarButtonClick((ToolbarButton) v, getTabletFragmentMgr());
        }
    }

    protected abstract void initView(Context context);

    /** Where the screens the buttons open go; null while the toolbar has no host. */
    @Nullable
    protected abstract FragmentManager getTabletFragmentMgr();
}
