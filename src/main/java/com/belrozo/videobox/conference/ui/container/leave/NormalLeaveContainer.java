/*
 * Builds the standard leave panel with buttons for leave, leave from room, leave with call, end
 * meeting, and a two-step end option for webinar attendees. initViews chooses labels and some
 * visibility once from webinar, room and GRMgr state, then calls updateVisibility.
 * updateVisibility shows or hides the end button, picks backgrounds by whether this user can end
 * the meeting, and may hide leave-with-call based on audio type. Most clicks map to a
 * LeaveBtnAction sent to the ConfViewModel. The webinar attendees button instead swaps the
 * end-meeting layout for the attendees layout.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.proguard.LeaveBtnHelper;
import us.zoom.videomeetings.R;

public class NormalLeaveContainer extends LeaveContainer implements View.OnClickListener {

    @Nullable
    private Button leaveMeetingButton;
    @Nullable
    private View leaveFromRoomView;

    @Nullable
    private Button leaveWithCallButton;
    @Nullable
    private Button endMeetingButton;
    @Nullable
    private Button webinarAttendeesButton;
    @Nullable
    private LinearLayout endMeetingLayout;
    @Nullable
    private LinearLayout webinarAttendeesLayout;
    @Nullable
    private Button webinarAttendees3TimesButton;

    public NormalLeaveContainer() {
        super();
    }

    @Override
    protected String getTag() {
        return "ZmNormalLeaveContainer";
    }

    @Override
    public void initViews(ViewGroup parentView) {
        super.initViews(parentView);

        mContentView = parentView.findViewById(R.id.leaveNormalContainer);
        endMeetingButton = parentView.findViewById(R.id.btnEndMeeting);
        leaveFromRoomView = parentView.findViewById(R.id.btnLeaveFromRoom);
        leaveMeetingButton = parentView.findViewById(R.id.btnLeaveMeeting);
        leaveWithCallButton = parentView.findViewById(R.id.btnLeaveWithCall);
        webinarAttendeesButton = parentView.findViewById(R.id.btnEndWebinarAttendees);
        endMeetingLayout = parentView.findViewById(R.id.endMeetingLayout);
        webinarAttendeesLayout = parentView.findViewById(R.id.endWebinarAttendeesLayout);
        webinarAttendees3TimesButton = parentView.findViewById(R.id.btnEndWebinarAttendees3Times);

        if (leaveMeetingButton != null) {
            // The label comes from getLeaveTextRes, which is checked once here and not refreshed
            // by updateVisibility.
            leaveMeetingButton.setText(getLeaveTextRes());
            leaveMeetingButton.setOnClickListener(this);
        }

        if (endMeetingButton != null) {
            if (ConfHelper.isWebinar()) {
                // Webinars get a webinar end label, which also depends on whether GR is enabled;
                // other meetings get the generic end label.
                endMeetingButton.setText(GRMgr.getInstance().isGREnable() ? R.string.zm_gr_end_webinar_for_all : R.string.zm_btn_end_webinar_150183);
            } else {
                endMeetingButton.setText(R.string.zm_sip_meet_inmeeting_dialog_end_108086);
            }
            endMeetingButton.setOnClickListener(this);
        }

        if (leaveWithCallButton != null) {
            leaveWithCallButton.setOnClickListener(this);
        }

        if (leaveFromRoomView != null) {
            leaveFromRoomView.setVisibility(MeetingUserUtils.isConnectedToRoom() ? View.VISIBLE : View.GONE);
            leaveFromRoomView.setOnClickListener(this);
        }

        if (webinarAttendeesButton != null) {
            webinarAttendeesButton.setOnClickListener(this);
            // Shows only when all four conditions hold: a webinar, this user can end the meeting,
            // a debrief session can start, and GR is enabled. Any one false leaves it GONE.
            int visible = View.GONE;
            boolean canStartDebriefSession = ConfInstManager.getInstance().getConfStatus().canStartDebriefSession();
            if (ConfHelper.isWebinar() && ConfHelper.canEndMeeting() && canStartDebriefSession
                    && GRMgr.getInstance().isGREnable()) {
                visible = View.VISIBLE;
            }

            webinarAttendeesButton.setVisibility(visible);
        }

        if (webinarAttendees3TimesButton != null) {
            // Only the listener is set here; onClick maps this button to the end-for-attendees
            // action.
            webinarAttendees3TimesButton.setOnClickListener(this);
        }

        updateVisibility();
    }

    /**
     * Room connection takes precedence over webinar. Connected gives the room label; otherwise a
     * webinar gives the webinar leave label; anything else gives the conference leave label.
     */
    @StringRes
    private int getLeaveTextRes() {
        if (MeetingUserUtils.isConnectedToRoom()) {
            return R.string.zm_btn_room_btn_leave_from_my_phone_179549;
        }

        if (ConfHelper.isWebinar()) {
            return R.string.zm_btn_leave_webinar_150183;
        } else {
            return R.string.zm_btn_leave_conference;
        }
    }


    @Override
    public void updateVisibility() {
        CmmUser me = ConfInstManager.getInstance().getUserList().getMyself();
        if (leaveMeetingButton != null) {
            // Shows the leave button first so an earlier hide does not stick when canEndMeeting or
            // shouldHideLeaveBtn change.
            leaveMeetingButton.setVisibility(View.VISIBLE);
        }
        if (ConfHelper.canEndMeeting()) {
            // hide
            if (leaveMeetingButton != null && LeaveBtnHelper.shouldHideLeaveBtn()) {
                leaveMeetingButton.setVisibility(View.GONE);
            }
            // end
            if (endMeetingButton != null) {
                endMeetingButton.setVisibility(View.VISIBLE);
            }

            if (leaveMeetingButton != null) {
                // With end rights, the leave and room buttons both get the black background.
                // Without them, the room button goes red and the leave button is red unless
                // connected to a room, where it stays black.
                leaveMeetingButton.setBackgroundResource(R.drawable.zm_ui_black_btn_bg);
            }

            if (leaveFromRoomView != null) {
                leaveFromRoomView.setBackgroundResource(R.drawable.zm_ui_black_btn_bg);
            }
        } else {
            if (endMeetingButton != null) {
                endMeetingButton.setVisibility(View.GONE);
            }
            if (leaveMeetingButton != null) {
                leaveMeetingButton.setBackgroundResource(MeetingUserUtils.isConnectedToRoom() ? R.drawable.zm_ui_black_btn_bg : R.drawable.zm_ui_red_btn_bg);
            }

            if (leaveFromRoomView != null) {
                leaveFromRoomView.setBackgroundResource(R.drawable.zm_ui_red_btn_bg);
            }
        }

        // Stays 0 when the user or the audio status is missing; 0 is not 1, so the button below
        // gets hidden.
        long type = 0L;
        if (me != null) {
            ConfAppProtos.CmmAudioStatus audio = me.getAudioStatusObj();
            if (audio != null) {
                type = audio.getAudiotype();
            }
        }
        // Hidden unless the audio type is 1 and the user is not in GR. Type 1 outside GR leaves
        // the button as laid out; type 1 inside GR, or type 0, hides it. This step only hides and
        // never sets it VISIBLE again.
        if (leaveWithCallButton != null && (type != 1L || GRMgr.getInstance().isInGR())) {
            leaveWithCallButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == endMeetingButton) {
            dispatchAction(LeaveBtnAction.NORMAL_END_MEETING_BTN);
        } else if (v == leaveMeetingButton) {
            dispatchAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
        } else if (v == leaveFromRoomView) {
            dispatchAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN);
        } else if (v == leaveWithCallButton) {
            dispatchAction(LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN);
        } else if (v == webinarAttendeesButton) {
            // The first step only swaps the layouts; the end action is sent later by
            // webinarAttendees3TimesButton.
            if (endMeetingLayout != null) {
                endMeetingLayout.setVisibility(View.GONE);
            }
            if (webinarAttendeesLayout != null) {
                webinarAttendeesLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == webinarAttendees3TimesButton) {
            dispatchAction(LeaveBtnAction.NORMAL_END_WEBINAR_ATTENDEES_BTN);
        }
    }

    private void dispatchAction(LeaveBtnAction action) {
        // The action is dropped when no activity or view model is available.
        ConfViewModel vm = getLeaveViewModel();
        if (vm != null) {
            vm.handleLeaveAction(action);
        }
    }
}
