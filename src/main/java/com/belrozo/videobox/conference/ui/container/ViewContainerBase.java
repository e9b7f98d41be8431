/*
 * Base for hosts that show panels made from layouts on demand and keep one container per layout
 * resource in containers. showView looks up the registered view id and asks for the parent. It
 * adds the view, then creates, initialises and shows its container once. hideContainer reverses
 * those steps and both report the change through onContainersChanged. Subclasses supply the
 * registrations, createContainer, getParentView and the parent through getViewGroup.
 */
package com.belrozo.videobox.conference.ui.container;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import us.zoom.proguard.DynamicContainerHost;

/**
 * Makes the dynamic panels of a part of the meeting screen on demand: each layout registered in layoutIds (layout
 * resource -> id of the panel's view) gets its view in the parent that createLayout gives and one container bound
 * to it (createContainer); hideContainer removes both again. The control bar's dynamic panels use the same
 * under their names: showView/hideView, the ids in layoutViewIds (viewIds), the parent in getViewGroup.
 */
public abstract class ViewContainerBase implements DynamicContainerHost {
    protected final SparseIntArray layoutIds = new SparseIntArray();
    protected final SparseIntArray layoutViewIds = layoutIds;
    protected final SparseIntArray viewIds = layoutIds;
    protected final SparseIntArray layoutFlags = layoutIds;
    protected final SparseArray<ConfContainer> containers = new SparseArray<>();

    protected ViewContainerBase() {
        // Runs inside the base constructor, before any subclass field initialiser, so an override
        // must not rely on the subclass's own fields.
        registerLayouts();
    }

    /** Fills layoutIds. */
    protected void registerLayouts() {
        initViewIds();
    }

    protected void initViewIds() {
    }

    @Nullable
    public View createView(Context context, int layoutRes) {
        return showView(context, layoutRes);
    }

    @Nullable
    protected abstract ConfContainer createContainer(int layoutRes);

    /** The view group that the panel made from the layout goes into. */
    @Nullable
    protected ViewGroup createLayout(int layoutRes) {
        return getViewGroup(layoutRes);
    }

    @Nullable
    protected ViewGroup getViewGroup(int layoutRes) {
        return null;
    }

    @Nullable
    protected ViewGroup getRootViewGroup() {
        return getParentView();
    }

    protected String getFactoryTag() {
        return getLogTag();
    }

    @Nullable
    protected abstract ViewGroup getParentView();

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /** The shown panels changed. */
    protected void onContainersChanged() {
        relayoutContainers();
    }

    /** Lays the shown panels out again. */
    public void relayoutContainers() {
    }

    /** The panel made from the layout, added with its container when not shown yet; null when it can't be. */
    @Nullable
    public View showView(Context context, int layoutRes) {
        // 0 means the layout was never registered; that makes showView return null, as does a
        // missing context or parent.
        int viewId = layoutIds.get(layoutRes, 0);
        ViewGroup parent = createLayout(layoutRes);
        if (context == null || viewId == 0 || parent == null) {
            return null;
        }
        ViewGroup view = ConfContainer.addDynamicView(context, parent, viewId, layoutRes);
        // The container is made only on the first show; a repeat call for a shown layout returns
        // the view and creates no second container.
        if (view != null && containers.get(layoutRes) == null) {
            ConfContainer container = createContainer(layoutRes);
            // When createContainer returns null the view is still returned, but nothing is stored
            // for it in containers.
            if (container != null) {
                containers.put(layoutRes, container);
                container.init(view);
                container.onShow();
                onContainersChanged();
            }
        }
        return view;
    }

    public void hideView(int layoutRes) {
        hideContainer(layoutRes);
    }

    @Override
    public void removeDynamicView(int layoutRes) {
        hideContainer(layoutRes);
    }

    public void hideAll() {
        destroyAll();
    }

    @Nullable
    public ConfContainer getContainer(int layoutRes) {
        return containers.get(layoutRes);
    }

    public void hideContainer(int layoutRes) {
        ConfContainer container = containers.get(layoutRes);
        if (container == null) {
            return;
        }
        // Taken out of the map first, so a second hide of the same layout returns early.
        containers.remove(layoutRes);
        container.uninit();
        ViewGroup parent = createLayout(layoutRes);
        if (parent != null) {
            // The view is found by the id registered for the layout, the same id showView used.
            ConfContainer.removePanel(parent, layoutIds.get(layoutRes));
        }
        onContainersChanged();
    }

    public void destroyAll() {
        // Always takes keyAt(0) because each hideContainer removes that entry and shrinks the
        // array; the loop ends when it is empty.
        while (containers.size() > 0) {
            hideContainer(containers.keyAt(0));
        }
    }
}
