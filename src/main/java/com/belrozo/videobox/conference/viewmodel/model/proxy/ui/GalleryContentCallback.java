/*
 * Callback set for a gallery that has the base release, user-list, state and refresh events, plus
 * onActiveVideoChanged, which hands over the active user's data.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import java.util.List;

import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;

/**
 * callback used by a gallery agent
 */
public interface GalleryContentCallback extends BaseUICallback {

    @Override
    void onRelease();

    @Override
    void onUserListChanged(List<RenderOperation> list);

	void onActiveVideoChanged(ActiveUserData data);

    @Override
    void onStateChanged(boolean isStuffAction);

    @Override
    void onRefresh();
}
