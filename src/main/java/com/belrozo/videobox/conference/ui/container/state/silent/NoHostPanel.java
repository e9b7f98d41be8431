package com.belrozo.videobox.conference.ui.container.state.silent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.proguard.BaseStateContainer;
import us.zoom.videomeetings.R;

/** Silent-mode panel: The meeting is locked to those who are not hosts while the host is away: I wait or leave. */
public class NoHostPanel extends BaseStateContainer implements View.OnClickListener {
    private TextView titleText;

    @Override
    public void init(ViewGroup parent) {
        super.init(parent);
        leaveContainer.attach(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, getTag(), R.id.tipLayerForSilentMode);
        titleText = parent.findViewById(R.id.txtTitle);
        View leaveButton = parent.findViewById(R.id.btnLeave);
        if (leaveButton != null) {
            leaveButton.setOnClickListener(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (isInit) {
            leaveContainer.setActive(visibility == View.VISIBLE);
        }
    }

    @Override
    public void updateUI() {
        if (titleText != null) {
            titleText.setText(R.string.zm_msg_host_lot_connection_159719);
        }
    }

    @Override
    public void onClick(View v) {
        leaveContainer.onClickLeave();
    }

    @Override
    protected String getTag() {
        return "ZmNoHostPanel";
    }
}
