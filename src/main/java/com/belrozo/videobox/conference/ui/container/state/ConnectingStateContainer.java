/*
 * Connecting-state screen that arms a high-priority leave container on its tip layer and pads its
 * container view by the current view insets.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.ViewGroup;

import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.proguard.ViewInsets;
import us.zoom.videomeetings.R;

public class ConnectingStateContainer extends BaseStateContainer {
    @Override
    public void init(ViewGroup parent) {
        super.init(parent);
        this.leaveContainer.setup(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, this.getTag(), R.id.tipLayerForConnecting);
        this.leaveContainer.setActive(true);
        // Applies the insets once as soon as init finishes.
        this.updateContent();
    }

    public void updateContent() {
        ViewInsets viewInsets = this.getViewInsets();
        // Padding is applied only when both the container view and the insets exist; otherwise it
        // stays unchanged.
        if (this.containerView != null && viewInsets != null) {
            this.containerView.setPadding(viewInsets.getLeft(), viewInsets.getTop(), viewInsets.getRight(), viewInsets.getBottom());
        }

    }

    protected String getTag() {
        return "ZmConnectingStateContainer";
    }
}
