/*
 * Keeps at most one state panel on the meeting screen's root layout. showStatePanel first tears
 * down the previous panel and its container through hideStatePanel. It then inflates the new
 * layout, picks a container for it in createStateContainer, and initialises and activates that
 * container. Last, it applies the insets most recently given to setPadding. stateLayoutId,
 * statePanel and stateContainer change together, so the getters describe what is on screen, and
 * insets given before any panel exists are kept for every later one.
 */
package com.belrozo.videobox.conference.ui.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.state.CallingStateContainer;
import com.belrozo.videobox.conference.ui.container.state.ConnectingStateContainer;
import com.belrozo.videobox.conference.ui.container.state.PresentRoomStateContainer;
import com.belrozo.videobox.conference.ui.container.state.WaitJoinStateContainer;
import com.belrozo.videobox.conference.ui.container.state.PrepareStateContainer;
import com.belrozo.videobox.conference.ui.container.state.SilentStateContainer;

import us.zoom.proguard.ViewInsets;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The state panel over the meeting screen (preparing, connecting, waiting for the host, silent mode,
 * present room): one at a time, made from its layout, driven by its state container where it has one
 * (preparing, connecting or calling, waiting for the host, silent mode, present room) and padded by the status-bar insets; -1 shows none.
 */
public class ConfPanelContainer {
    @Nullable
    private View statePanel;
    @Nullable
    private ConfContainer stateContainer;
    /**
     * Starts at -1, so the first request for a real layout is never skipped as a repeat.
     */
    private int stateLayoutId = -1;
    @Nullable
    private ViewInsets padding;

    public void showStatePanel(ZMActivity activity, ViewGroup rootLayout, int layoutId) {
        // Same layout again: returns when it is "none" (-1, no panel) or its panel still sits in
        // this root; a panel that now has another parent is rebuilt here.
        if (layoutId == stateLayoutId && (statePanel == null || statePanel.getParent() == rootLayout)) {
            return;
        }
        // The old container is deactivated and uninitialised before its view leaves, so only one
        // state container is active at a time.
        hideStatePanel();
        stateLayoutId = layoutId;
        if (layoutId == -1) {
            return;
        }
        // With attachToRoot false the root only supplies layout params; the view is added by
        // addView below, after its id may have been set.
        statePanel = LayoutInflater.from(activity).inflate(layoutId, rootLayout, false);
        if (layoutId == R.layout.zm_conf_state_preparing_panel) {
            statePanel.setId(R.id.confStatePreparePanel);
        }
        rootLayout.addView(statePanel);
        stateContainer = createStateContainer(layoutId);
        if (stateContainer != null && statePanel instanceof ViewGroup) {
            // A container needs a ViewGroup root; a panel whose root is a plain View still shows
            // without one, and then gets the insets as view padding.
            stateContainer.init((ViewGroup) statePanel);
            stateContainer.setActive(true);
        }
        applyPadding();
    }

    @Nullable
    private static ConfContainer createStateContainer(int layoutId) {
        if (layoutId == R.layout.zm_conf_state_preparing_panel) {
            return new PrepareStateContainer();
        }
        if (layoutId == R.layout.zm_conf_state_call_connecting) {
            // One connecting layout serves two cases: a call gets the calling container, anything
            // else (or no conference context yet) gets the connecting one.
            IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
            return context != null && context.isCall() ? new CallingStateContainer() : new ConnectingStateContainer();
        }
        if (layoutId == R.layout.zm_conf_state_waiting_host_join) {
            return new WaitJoinStateContainer();
        }
        if (layoutId == R.layout.zm_conf_state_present_room) {
            return new PresentRoomStateContainer();
        }
        if (layoutId == R.layout.zm_conf_state_silent_panel) {
            return new SilentStateContainer();
        }
        // Layouts not listed here are shown as bare views, and padding goes straight onto them.
        return null;
    }

    private void hideStatePanel() {
        if (stateContainer != null) {
            stateContainer.setActive(false);
            stateContainer.uninit();
            stateContainer = null;
        }
        // Removed from whatever parent it has now, which may differ from the root it was added to.
        if (statePanel != null && statePanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) statePanel.getParent()).removeView(statePanel);
        }
        statePanel = null;
    }

    /** The layout of the state panel shown now, -1 for none. */
    public int getStateLayoutId() {
        return stateLayoutId;
    }

    @Nullable
    public ConfContainer getStateContainer() {
        return stateContainer;
    }

    public void setPadding(ViewInsets insets) {
        padding = insets;
        applyPadding();
    }

    private void applyPadding() {
        if (padding == null) {
            return;
        }
        // A container handles insets itself; only a bare panel gets them as padding, so they are
        // never applied twice.
        if (stateContainer != null) {
            stateContainer.applyInsets(padding);
        } else if (statePanel != null) {
            statePanel.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        }
    }

    public void onActivityStop() {
    }
}
