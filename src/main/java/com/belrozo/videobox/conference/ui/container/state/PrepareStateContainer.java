/*
 * Preparing-state screen. init arms a high-priority leave container on the preparing tip layer and
 * binds the top bar, which applyInsets then pads by the view insets.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.proguard.ViewInsets;
import us.zoom.videomeetings.R;

public class PrepareStateContainer extends BaseStateContainer {

    private View topBar;

    public PrepareStateContainer() {
    }

    @Override
    public void init(ViewGroup parent) {
        super.init(parent);
        this.leaveContainer.setup(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, this.getTag(), R.id.tipLayerForPreparing);
        this.leaveContainer.setActive(true);
        // Looked up once; it is null if the layout has no topbar view, a case applyInsets checks
        // for.
        this.topBar = parent.findViewById(R.id.topbar);
    }

    /**
     * This screen has no content to refresh.
     */
    public void updateContent() {
    }


    @Override
    public void applyInsets(ViewInsets viewInsets) {
        super.applyInsets(viewInsets);
        // When not initialized, only the parent's insets handling runs; a missing top bar is
        // skipped as well.
        if (!this.initialized) {
            return;
        }
        if (this.topBar == null) {
            return;
        }
        this.topBar.setPadding(viewInsets.getLeft(), viewInsets.getTop(), viewInsets.getRight(), viewInsets.getBottom());
    }

    protected String getTag() {
        return "ZmPrepareStateContainer";
    }
}
