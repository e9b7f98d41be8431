/*
 * Drives the leave panel shown for the BO state. It binds the leave, leave-from-room,
 * leave-meeting, end-meeting and confirm buttons and sets some text and visibility from room and
 * BO state. Each click is turned into a LeaveBtnAction handed to the ConfViewModel. Ending is
 * two-step: the end button only swaps the normal panel for the confirm panel, and only the confirm
 * button dispatches the end action. updateVisibility runs at the end of initViews and can be
 * called again when BO state changes.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.BOHelper;
import us.zoom.videomeetings.R;

public class BoLeaveContainer extends LeaveContainer implements View.OnClickListener {
    @Nullable
    private Button leaveBoButton;
    @Nullable
    private Button leaveFromRoomButton;
    @Nullable
    private Button leaveMeetingButton;
    @Nullable
    private View normalEndPanel;
    @Nullable
    private View confirmEndPanel;
    @Nullable
    private Button confirmEndButton;

    @Nullable
    private Button endMeetingButton;

    public BoLeaveContainer() {
        super();
    }

    @Override
    public void initViews(ViewGroup parentView) {
        super.initViews(parentView);

        mContentView = parentView.findViewById(R.id.leaveBoContainer);
        leaveBoButton = parentView.findViewById(R.id.btnLeaveBO);
        leaveFromRoomButton = parentView.findViewById(R.id.btnLeaveFromRoom);
        leaveMeetingButton = parentView.findViewById(R.id.btnLeaveMeeting);
        endMeetingButton = parentView.findViewById(R.id.btnEndMeeting);
        normalEndPanel = parentView.findViewById(R.id.panelNormalEndBO);
        confirmEndPanel = parentView.findViewById(R.id.panelConfirmEndMeeting);
        confirmEndButton = parentView.findViewById(R.id.btnConfirmEndMeeting);

        if (leaveBoButton != null) {
            leaveBoButton.setOnClickListener(this);
        }

        if (confirmEndButton != null) {
            confirmEndButton.setOnClickListener(this);
        }

        if (leaveFromRoomButton != null) {
            // The room button shows only while connected to a room. This check runs once here, not
            // in updateVisibility.
            leaveFromRoomButton.setVisibility(MeetingUserUtils.isConnectedToRoom() ? View.VISIBLE : View.GONE);
            leaveFromRoomButton.setOnClickListener(this);
        }

        if (leaveMeetingButton != null) {
            // The same room check picks the leave-meeting label once at init, choosing the room
            // wording when connected.
            leaveMeetingButton.setText(MeetingUserUtils.isConnectedToRoom()
                ? R.string.zm_btn_room_btn_leave_from_my_phone_179549
                : R.string.zm_bo_btn_leave_meeting);
            leaveMeetingButton.setOnClickListener(this);
        } else {
            DebugUtils.throwNullPointer("init");
        }

        if (endMeetingButton != null) {
            endMeetingButton.setOnClickListener(this);
        }

        // Runs after every button is bound, so the first visibility pass can reach them.
        updateVisibility();
    }

    @Override
    protected String getTag() {
        return "ZmBOLeaveContainer";
    }

    @Override
    public void updateVisibility() {
        // end meeting btn
        if (!BOHelper.canEndBOMeeting()) {
            if (endMeetingButton != null) {
                endMeetingButton.setVisibility(View.GONE);
            }
        } else {
            if (endMeetingButton != null) {
                endMeetingButton.setVisibility(View.VISIBLE);
            }
        }

        // leave btn
        if (ConfHelper.isInBOMeeting() && (BOHelper.canEndBOMeeting() || BOHelper.canLeaveBO())) {
            if (leaveBoButton != null) {
                leaveBoButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (leaveBoButton != null) {
                leaveBoButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the bound fields, so each button maps to
        // exactly one branch.
        if (v == leaveBoButton) {
            dispatchAction(LeaveBtnAction.BO_LEAVE_BO_BTN);
        } else if (v == leaveFromRoomButton) {
            dispatchAction(LeaveBtnAction.BO_LEAVE_MEETING_AND_ROOM_BTN);
        } else if (v == leaveMeetingButton) {
            dispatchAction(LeaveBtnAction.BO_LEAVE_MEETING_BTN);
        } else if (v == endMeetingButton) {
            // show confirm panel
            showEndConfirm(true);
        } else if (v == confirmEndButton) {
            // end meeting
            dispatchAction(LeaveBtnAction.BO_END_MEETING_BTN);
        }
    }

    /**
     * Keeps the normal and confirm panels mutually exclusive and does nothing unless both exist.
     * In this class it is only called with true.
     */
    private void showEndConfirm(boolean show) {
        if (normalEndPanel == null || confirmEndPanel == null) {
            return;
        }
        normalEndPanel.setVisibility(show ? View.GONE : View.VISIBLE);
        confirmEndPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void dispatchAction(LeaveBtnAction action) {
        // The action is dropped when no activity or view model is available.
        ConfViewModel vm = getLeaveViewModel();
        if (vm != null) {
            vm.handleLeaveAction(action);
        }
    }
}
