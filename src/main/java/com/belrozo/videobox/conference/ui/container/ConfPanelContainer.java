package com.belrozo.videobox.conference.ui.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import us.zoom.proguard.ViewInsets;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The state panel over the meeting screen (preparing, connecting, waiting for the host, silent mode,
 * present room): one at a time, made from its layout and padded by the status-bar insets; -1 shows
 * none.
 */
public class ConfPanelContainer {
    @Nullable
    private View statePanel;
    private int stateLayoutId = -1;
    @Nullable
    private ViewInsets padding;

    public void showStatePanel(ZMActivity activity, ViewGroup rootLayout, int layoutId) {
        if (layoutId == stateLayoutId && (statePanel == null || statePanel.getParent() == rootLayout)) {
            return;
        }
        if (statePanel != null && statePanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) statePanel.getParent()).removeView(statePanel);
        }
        statePanel = null;
        stateLayoutId = layoutId;
        if (layoutId == -1) {
            return;
        }
        statePanel = LayoutInflater.from(activity).inflate(layoutId, rootLayout, false);
        if (layoutId == R.layout.zm_conf_state_preparing_panel) {
            statePanel.setId(R.id.confStatePreparePanel);
        }
        applyPadding();
        rootLayout.addView(statePanel);
    }

    /** The layout of the state panel shown now, -1 for none. */
    public int getStateLayoutId() {
        return stateLayoutId;
    }

    public void setPadding(ViewInsets insets) {
        padding = insets;
        applyPadding();
    }

    private void applyPadding() {
        if (statePanel != null && padding != null) {
            statePanel.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        }
    }

    public void onActivityStop() {
    }
}
