/*
 * Base of the meeting screen's parts. init stores one view group as the root, container and parent
 * view, marks the part initialized and calls initViews; uninit runs the teardown hooks and clears
 * those references. bindView, attachView and init bind in the same way, and unbindView,
 * destroyContent and uninit release in the same way. Most hooks are empty for subclasses to fill.
 * The static helpers add a panel to a view group once by id and remove it from wherever it sits.
 */
package com.belrozo.videobox.conference.ui.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.livedata.CommandLiveData;

import us.zoom.proguard.ViewInsets;
import us.zoom.proguard.ZmConfUIParams;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * A part of the meeting screen bound to a view group of it (its container view): init binds it and
 * looks up its views (initViews), uninit lets it go; while active it shows. Insets applied to it pad
 * its container view. The static helpers add a panel (a layout under an id, made once) to a view
 * group and remove it again.
 */
public abstract class ConfContainer {
    /**
     * initialized is true between init and uninit; active changes only through setActive and is
     * reset to false by uninit.
     */
    protected boolean initialized;
    protected boolean active;
    @Nullable
    protected ViewGroup rootView;
    @Nullable
    protected ViewGroup containerView;
    /** The view group the part is bound to (its container's parent view in the control bar). */
    @Nullable
    protected ViewGroup parentView;
    @Nullable
    private ViewInsets viewInsets;
    /** The observers the part put on the meeting screen's LiveData; removed when it is let go. */
    protected final CommandLiveData liveDataHelper = new CommandLiveData();
    // The same observers under the names the status strip's parts use.
    protected final CommandLiveData confObservers = liveDataHelper;
    protected final CommandLiveData shareObservers = liveDataHelper;
    protected final CommandLiveData liveDataHolder = liveDataHelper;
    protected final CommandLiveData shareLiveDataHolder = liveDataHelper;
    protected final CommandLiveData observerManager = liveDataHelper;
    protected final CommandLiveData confLiveDataHelper = liveDataHelper;
    protected final CommandLiveData shareLiveDataHelper = liveDataHelper;

    public void init(ViewGroup viewGroup) {
        rootView = viewGroup;
        containerView = viewGroup;
        parentView = viewGroup;
        // initialized is set before initViews runs, so subclass code called from initViews already
        // sees the part as bound.
        initialized = true;
        initViews(viewGroup);
    }

    /** Shows the meeting's state now in the part's views. */
    public void updateUI() {
    }

    /** The meeting screen refreshed its parts. */
    public void onConfUIRefresh(Context context, ZmConfUIParams params, boolean show) {
    }

    /** The part's observers and pending work go. */
    public void dispose() {
    }

    /** Binds the part to its view group (the form the control bar's parts use). */
    public void bindView(ViewGroup viewGroup) {
        init(viewGroup);
    }

    public void unbindView() {
        uninit();
    }

    /** Binds the part to its view group (the form the main content's parts use). */
    public void attachView(ViewGroup viewGroup) {
        init(viewGroup);
    }

    public void destroyContent() {
        uninit();
    }

    /** Looks up the part's views in its container view. */
    public void initViews(ViewGroup parentView) {
    }

    /** Shows or hides the part's views for the meeting's state now. */
    public void updateVisibility() {
    }

    public void uninit() {
        // The teardown order is subclass disposal first, then the observers, then the view and
        // destroy hooks. Only then are the flags and view references cleared, so the hooks can
        // still reach the views.
        dispose();
        // Every observer field above is this one object, so this single clear removes observers
        // added under any of its names.
        liveDataHelper.clear();
        onDestroyView();
        onDestroy();
        initialized = false;
        active = false;
        rootView = null;
        containerView = null;
        parentView = null;
    }

    /** The part's views are going. */
    public void onDestroyView() {
    }

    /** The part is let go. */
    public void onDestroy() {
    }

    /** The part was shown. */
    public void onShow() {
    }

    /** The part was hidden. */
    public void onHide() {
    }

    /** Shows the meeting's data now. */
    public void refresh() {
    }

    /** The part's pending work goes. */
    public void release() {
        // release only calls onRelease; the view references and flags are left as they are.
        onRelease();
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    protected String getLogTag() {
        return getTag();
    }

    /** The part's engine resources go (the part stays bound). */
    public void onRelease() {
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

    public void applyInsets(ViewInsets insets) {
        // The insets are only stored here; getViewInsets returns the last ones given, or null
        // before any.
        viewInsets = insets;
    }

    @Nullable
    public ViewInsets getViewInsets() {
        return viewInsets;
    }

    /** The meeting screen the container is bound to, null when unbound. */
    @Nullable
    public ZMActivity getActivity() {
        // After uninit rootView is null, so this returns null. It also returns null when the
        // view's context is not itself a ZMActivity, such as a wrapped context.
        if (rootView != null && rootView.getContext() instanceof ZMActivity) {
            return (ZMActivity) rootView.getContext();
        }
        return null;
    }

    @Nullable
    public ZMActivity getConfActivity() {
        return getActivity();
    }

    /** The panel under the id in the parent, made from the layout when not there yet; null without a parent. */
    @Nullable
    public static ViewGroup addPanel(ZMActivity activity, @Nullable ViewGroup parent, int panelId, int layoutId) {
        return addDynamicView(activity, parent, panelId, layoutId);
    }

    @Nullable
    public static ViewGroup addDynamicView(Context context, @Nullable ViewGroup parent, int panelId, int layoutId) {
        if (parent == null) {
            return null;
        }
        // findViewById searches the whole subtree, so a panel already placed deeper under the
        // parent is found and reused, not made twice.
        View panel = parent.findViewById(panelId);
        if (panel == null) {
            // Inflating without attaching lets the id be set before the panel is added; calling
            // again with the same id returns the same panel.
            panel = LayoutInflater.from(context).inflate(layoutId, parent, false);
            panel.setId(panelId);
            parent.addView(panel);
        }
        // If the id belongs to a view that is not a ViewGroup, the result is null, though that
        // view stays in place.
        return panel instanceof ViewGroup ? (ViewGroup) panel : null;
    }

    public static void removePanel(@Nullable ViewGroup parent, int panelId) {
        if (parent == null) {
            return;
        }
        View panel = parent.findViewById(panelId);
        // The panel is removed from its own parent, which may sit below the given parent rather
        // than be the parent itself; a missing panel is ignored.
        if (panel != null && panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }
}
