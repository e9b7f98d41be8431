package com.belrozo.videobox.conference.ui.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * A part of the meeting screen bound to a view group of it: init binds it, uninit lets it go; while
 * active it shows. The static helpers add a panel (a layout under an id, made once) to a view group
 * and remove it again.
 */
public abstract class ConfContainer {
    protected boolean initialized;
    protected boolean active;
    @Nullable
    protected ViewGroup rootView;

    public void init(ViewGroup viewGroup) {
        rootView = viewGroup;
        initialized = true;
    }

    public void uninit() {
        initialized = false;
        active = false;
        rootView = null;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The meeting screen the container is bound to, null when unbound. */
    @Nullable
    public ZMActivity getActivity() {
        if (rootView != null && rootView.getContext() instanceof ZMActivity) {
            return (ZMActivity) rootView.getContext();
        }
        return null;
    }

    /** The panel under the id in the parent, made from the layout when not there yet; null without a parent. */
    @Nullable
    public static ViewGroup addPanel(ZMActivity activity, @Nullable ViewGroup parent, int panelId, int layoutId) {
        if (parent == null) {
            return null;
        }
        View panel = parent.findViewById(panelId);
        if (panel == null) {
            panel = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            panel.setId(panelId);
            parent.addView(panel);
        }
        return panel instanceof ViewGroup ? (ViewGroup) panel : null;
    }

    public static void removePanel(@Nullable ViewGroup parent, int panelId) {
        if (parent == null) {
            return;
        }
        View panel = parent.findViewById(panelId);
        if (panel != null && panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }
}
