/*
 * Package-private base callback set that the gallery content and extended UI callbacks both extend
 * and redeclare.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import java.util.List;

import us.zoom.proguard.RenderOperation;

interface BaseUICallback {
    void onRelease();
    void onUserListChanged(List<RenderOperation> list);
    void onStateChanged(boolean isStuffAction);
    void onRefresh();
}
