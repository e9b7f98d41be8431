package com.belrozo.videobox.conference.ui.container;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Makes the dynamic panels of a part of the meeting screen on demand: each layout registered in layoutIds (layout
 * resource -> id of the panel's view) gets its view in the parent that createLayout gives and one container bound
 * to it (createContainer); hideContainer removes both again.
 */
public abstract class ViewContainerBase {
    protected final SparseIntArray layoutIds = new SparseIntArray();
    protected final SparseArray<ConfContainer> containers = new SparseArray<>();

    protected ViewContainerBase() {
        registerLayouts();
    }

    /** Fills layoutIds. */
    protected abstract void registerLayouts();

    @Nullable
    public abstract View createView(Context context, int layoutRes);

    @Nullable
    protected abstract ConfContainer createContainer(int layoutRes);

    /** The view group that the panel made from the layout goes into. */
    @Nullable
    protected abstract ViewGroup createLayout(int layoutRes);

    @Nullable
    protected abstract ViewGroup getParentView();

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /** The shown panels changed. */
    protected void onContainersChanged() {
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
        containers.remove(layoutRes);
        container.uninit();
        ViewGroup parent = createLayout(layoutRes);
        if (parent != null) {
            ConfContainer.removePanel(parent, layoutIds.get(layoutRes));
        }
        onContainersChanged();
    }

    public void destroyAll() {
        while (containers.size() > 0) {
            hideContainer(containers.keyAt(0));
        }
    }
}
