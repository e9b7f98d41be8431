/*
 * Public callback set that adds gallery page changes to the base callbacks. It also offers two
 * default methods that forward to base callbacks, so callers can push render operations or ask for
 * a refresh without naming those methods.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import java.util.List;

import us.zoom.proguard.RenderOperation;

public interface ExtendedUICallback extends BaseUICallback {
    @Override
    void onRelease();
    void onGalleryPageChanged(int total, long renderUnitId, boolean isActiveRenderUnit);
    @Override
    void onUserListChanged(List<RenderOperation> list);
    @Override
    void onStateChanged(boolean isStuffAction);
    @Override
    void onRefresh();

    /** The scene's render operations for the view: its user list. */
    default void updateRenderOperations(List<RenderOperation> renderOperations) {
        onUserListChanged(renderOperations);
    }

    /**
     * Forwards straight to onRefresh, so overriding onRefresh changes this too.
     */
    default void refresh() {
        onRefresh();
    }
}
