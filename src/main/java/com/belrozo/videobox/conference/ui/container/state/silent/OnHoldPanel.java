/*
 * Runs the on-hold panel: init ties the leave container to the silent-mode tip layer and wires the
 * leave button, setVisibility keeps that container active only while the panel is visible, and
 * updateUI fills in the title. The other calls do useful work only after init, because init finds
 * the views and binds the container.
 */
package com.belrozo.videobox.conference.ui.container.state.silent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.proguard.BaseStateContainer;
import us.zoom.videomeetings.R;

/** Silent-mode panel: I am on hold (silent mode): the host put me aside; I may leave. */
public class OnHoldPanel extends BaseStateContainer implements View.OnClickListener {
    protected TextView titleText;

    @Override
    public void init(ViewGroup parent) {
        super.init(parent);
        // Binds the leave container under this panel's tag and the silent-mode tip layer. The
        // button below only forwards clicks to it.
        leaveContainer.attach(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, getTag(), R.id.tipLayerForSilentMode);
        titleText = parent.findViewById(R.id.txtTitle);
        View leaveButton = parent.findViewById(R.id.btnLeave);
        // A layout without the leave button is accepted; its clicks then never reach the
        // container.
        if (leaveButton != null) {
            leaveButton.setOnClickListener(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The container is not toggled until the panel is initialized.
        if (isInit) {
            leaveContainer.setActive(visibility == View.VISIBLE);
        }
    }

    @Override
    public void updateUI() {
        // titleText is null until init finds it, and stays null if the layout has no title view.
        if (titleText != null) {
            titleText.setText(R.string.zm_msg_you_are_in_silent_mode);
        }
    }

    @Override
    public void onClick(View v) {
        leaveContainer.onClickLeave();
    }

    @Override
    protected String getTag() {
        return "ZmOnHoldPanel";
    }
}
