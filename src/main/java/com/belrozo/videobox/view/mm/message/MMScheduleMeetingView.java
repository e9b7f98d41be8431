/*
 * Renders a scheduled-meeting message card: a status label, date and time, title, attendee
 * avatars, an elapsed-time timer and a Start or Join button. setMmMessageItem stores the meeting
 * info, start time and session id, then calls bindMeetingInfo. bindMeetingInfo first runs
 * refreshStatus, which for a status with bit 1 set calls loadAttendees to fetch attendee JIDs and
 * start the MeetingTimer. It then fills the date, title and member count and calls updateAvatars.
 * The status is read as bit flags, and the action button joins through ScheduleChannelMeetingMgr
 * and reports the result to the callback.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ScheduleChannelMeetingMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.videomeetings.R;

public class MMScheduleMeetingView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ScheduleMeetingView";

    private TextView txtStatus;

    private View timerPanel;

    private TextView txtDuration;

    private TextView txtJoinedCount;

    private TextView txtDate;

    private TextView txtMeetingTime;

    private TextView txtMeetingTitle;

    private LinearLayout panelMembers;

    private TextView txtMoreCount;

    private LinearLayout panelAvatars;

    private TextView btnAction;

    /**
     * Null when the bound message carries no schedule info; most methods then return early.
     */
    private IMProtos.ScheduleMeetingInfo meetingInfo;

    /**
     * Bit flags: 0 is handled as new, 1 in progress, 2 ended, 4 changed and 8 cancelled.
     */
    private int meetingStatus;

    /**
     * The message's session id, passed to joinMeeting and to the callback.
     */
    private String joinSource;

    /**
     * Meeting start time from the message item, used as the zero point of the elapsed timer.
     */
    private long baseTime;

    /**
     * Cleared on each bind and filled only by loadAttendees, so the members panel and avatars
     * appear only when bit 1 of the status is set.
     */
    private List<String> attendeeJids;

    private AbsMessageView.ScheduleMeetingCallback callback;

    /**
     * Counts elapsed time since baseTime in one-second steps. Times before one hour past the base
     * are formatted as mm:ss; from then on hh:mm:ss is used.
     */
    static class MeetingTimer {
        private long baseTime;

        /**
         * Advanced by exactly 1000 on each tick rather than by re-reading the clock.
         */
        private long nowTime;

        private long switchTime;

        private final SimpleDateFormat mmSsFormat = new SimpleDateFormat("mm:ss");

        private final SimpleDateFormat hhMmSsFormat = new SimpleDateFormat("hh:mm:ss");

        {
            // Elapsed time must not be shifted by the device's time zone.
            mmSsFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            hhMmSsFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * Reused for each tick. It holds the elapsed milliseconds as an epoch offset, which the
         * UTC formats print as a duration: 125000 ms prints "02:05".
         */
        private final Date currentDate = new Date();

        private final Handler handler = new Handler();

        /**
         * Stops rescheduling when no listener is set. Trace with base 0 and now 3,599,000: the
         * tick makes now 3,600,000, which reaches the switch time, so it prints "01:00:00".
         */
        private final Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }

                nowTime += 1000;
                currentDate.setTime(nowTime - baseTime);
                if (nowTime >= switchTime) {
                    // update text with format "hh:mm:ss"
                    listener.onElapsedTextChanged(hhMmSsFormat.format(currentDate));
                } else {
                    // update text with format "mm:ss"
                    listener.onElapsedTextChanged(mmSsFormat.format(currentDate));

                }
                handler.postDelayed(tickRunnable, 1000);
            }
        };

        private ElapsedTextListener listener;

        /**
         * Stop the timer
         */
        public void stop() {
            handler.removeCallbacks(tickRunnable);
        }

        /**
         * Set listener for the timer
         */
        public void setListener(ElapsedTextListener listener) {
            this.listener = listener;
        }

        /**
         * Set the base time of the timer
         */
        public void setBaseTime(long baseTime) {
            this.baseTime = baseTime;
            // Captured here, so start must follow setBaseTime for the first text to be correct.
            this.nowTime = System.currentTimeMillis();
            // The switch time is one hour (3,600,000 ms) after the base.
            this.switchTime = baseTime + 60 * 60 * 1000;
        }

        /**
         * Start a timer with the base time
         */
        public void start() {
            // Removing first keeps repeated start calls from stacking ticks and doubling the rate.
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 1000);
            if (listener != null) {
                // The first text always uses mm:ss; the hh:mm:ss switch applies from the first
                // tick onward.
                currentDate.setTime(nowTime - baseTime);
                listener.onElapsedTextChanged(mmSsFormat.format(currentDate));
            }
        }
    }

    /**
     * Created lazily by loadAttendees, so it stays null until a status with bit 1 set is bound.
     */
    MeetingTimer meetingTimer;

    public MMScheduleMeetingView(Context context) {
        super(context);
        initViews();
    }

    public MMScheduleMeetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMScheduleMeetingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MMScheduleMeetingView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    protected void initViews() {
        inflate(getContext(), R.layout.zm_meeting_schedule, this);
        txtStatus = findViewById(R.id.txtStatus);
        timerPanel = findViewById(R.id.timerPanel);
        txtDuration = findViewById(R.id.txtDuration);
        txtJoinedCount = findViewById(R.id.txtJoinedCount);
        txtDate = findViewById(R.id.txtDate);
        txtMeetingTime = findViewById(R.id.txtMeetingTime);
        txtMeetingTitle = findViewById(R.id.txtMeetingTitle);
        panelMembers = findViewById(R.id.panelMembers);
        txtMoreCount = findViewById(R.id.txtMoreCount);
        panelAvatars = findViewById(R.id.panelAvatars);
        btnAction = findViewById(R.id.btnAction);
        btnAction.setOnClickListener(this);
    }

    /**
     * Resets the status label, timer panel and strike-through, and sets the button to Start for
     * the host or hidden for others, so nothing from an earlier bind carries over. It then applies
     * the status bits.
     */
    private void refreshStatus() {
        if (meetingInfo == null) {
            return;
        }
        if (txtStatus != null) {
            txtStatus.setVisibility(GONE);
        }
        if (timerPanel != null) {
            timerPanel.setVisibility(GONE);
        }
        if (txtMeetingTitle != null) {
            // Clears only the strike-through flag and keeps the other paint flags.
            txtMeetingTitle.setPaintFlags(txtMeetingTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        if (btnAction != null) {
            //show action button
            if (IMUtils.isMyself(meetingInfo.getHostId())) { // I am organizer
                btnAction.setVisibility(VISIBLE);
                btnAction.setText(getContext().getString(R.string.zm_btn_start));
            } else {
                btnAction.setVisibility(GONE);
            }
        }

        //new
        if (meetingStatus == 0) {
            // This is now minus the schedule time, so it is positive only after the schedule time.
            // Scheduled 2 hours ago gives 7,200,000, which is inside the 86,400,000 ms window, so
            // "new" is shown; a future schedule gives a negative value and no label.
            long futureTime = System.currentTimeMillis() - meetingInfo.getScheduleTime();
            if (futureTime < 24 * 60 * 60 * 1000 && futureTime > 0) {
                txtStatus.setVisibility(VISIBLE);
                txtStatus.setText(R.string.zm_schedule_meeting_status_new_311995);
                txtStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_schedule_meeting_new));
            }
        } else {
            // in progress
            if ((meetingStatus & 1) == 1) {
                txtStatus.setVisibility(GONE);
                if (timerPanel != null) {
                    timerPanel.setVisibility(VISIBLE);
                }

                if (btnAction != null && !IMUtils.isMyself(meetingInfo.getHostId())) {
                    btnAction.setVisibility(VISIBLE);
                    btnAction.setText(getContext().getString(R.string.zm_lbl_join_a_meeting_21854));
                }

                loadAttendees();
            } else if ((meetingStatus & 2) == 2) { // ended
                txtStatus.setVisibility(GONE);

                if (meetingTimer != null) {
                    meetingTimer.stop();
                }

                if (btnAction != null) {
                    btnAction.setVisibility(GONE);
                }
            }
            // changed
            if ((meetingStatus & 4) == 4) {
                txtStatus.setVisibility(VISIBLE);
                txtStatus.setText(R.string.zm_schedule_meeting_status_changed_311995);
                txtStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_schedule_meeting_changed));
            } else if ((meetingStatus & 8) == 8) { // cancelled
                txtStatus.setVisibility(VISIBLE);
                txtStatus.setText(R.string.zm_schedule_meeting_status_cancelled_311995);
                txtStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_schedule_meeting_now));
                if (txtMeetingTitle != null) {
                    txtMeetingTitle.setPaintFlags(txtMeetingTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                if (btnAction != null) {
                    btnAction.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Shows at most 7 avatars. AvatarViews are 24 dp with a 4 dp right margin; they are added when
     * too few exist, extras are hidden, and existing children are reused. The overflow label shows
     * "+n" above 7 attendees and "99+" above 106: 10 shows "+3", 106 shows "+99" and 107 shows
     * "99+".
     */
    private void updateAvatars() {
        if (panelAvatars == null || panelMembers == null || meetingInfo == null ||
                CollectionUtil.isEmpty(attendeeJids)) {
            return;
        }
        int avatarSize = UIUtils.dpToPx(getContext(), 24);
        int attendeeCount = Math.min(7, attendeeJids.size());
        final int childCount = panelAvatars.getChildCount();
        if (childCount < attendeeCount) {
            final int addCount = attendeeCount - childCount;
            for (int i = 0; i < addCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                params.rightMargin = UIUtils.dpToPx(getContext(), 4);
                panelAvatars.addView(new AvatarView(getContext()), params);
            }
        } else if (panelAvatars.getChildCount() > attendeeCount) {
            for (int i = attendeeCount; i < panelAvatars.getChildCount(); i++) {
                View child = panelAvatars.getChildAt(i);
                if (child != null) {
                    child.setVisibility(GONE);
                }
            }
        }

        for (int i = 0; i < attendeeCount; i++) {
            // The cast needs every child of panelAvatars to be an AvatarView, which holds while
            // only this method adds children.
            AvatarView avatarView = (AvatarView) panelAvatars.getChildAt(i);
            avatarView.setVisibility(VISIBLE);
            String jid = attendeeJids.get(i);
            AvatarView.AvatarParamsBuilder levatParamsBuilder = null;
            if (!StringUtils.isEmptyOrNull(jid)) {
                IMAddrBookItem addrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                if (addrBookItem != null) {
                    levatParamsBuilder = addrBookItem.getAvatarParamsBuilder();
                }
            }
            // A blank JID or a JID with no buddy entry falls back to the default no-avatar image.
            if (levatParamsBuilder == null) {
                levatParamsBuilder = new AvatarView.
                        AvatarParamsBuilder().setResource(R.drawable.zm_no_avatar, null);
            }
            avatarView.setAvatar(levatParamsBuilder);
        }
        if (txtMoreCount != null) {
            if (attendeeJids.size() > 7) {
                txtMoreCount.setVisibility(VISIBLE);
                if (attendeeJids.size() > 99 + 7) {
                    txtMoreCount.setText("99+");
                } else {
                    txtMoreCount.setText("+" + (attendeeJids.size() - 7));
                }
                txtMoreCount.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            // The callback receives the meeting number and 0.
                            callback.onShowMeetingAttendees(meetingInfo.getNumber(), 0);
                        }
                    }
                });
            } else {
                txtMoreCount.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Host and non-host make the same joinMeeting call. Only the callback differs,
        // onStartMeeting or onJoinMeeting, and it fires only when joinMeeting returns true.
        ScheduleChannelMeetingMgr scmrMgr = PTApp.getInstance().getScheduleChannelMeetingMgr();
        if (scmrMgr == null) return;
        if (meetingInfo == null) return;

        if (IMUtils.isMyself(meetingInfo.getHostId())) {
            if (scmrMgr.joinMeeting(joinSource, meetingInfo.getNumber(),
                    meetingInfo.getPassword())) {
                if (callback != null) {
                    callback.onStartMeeting(joinSource, meetingInfo);
                }
            }
        } else {
            if (scmrMgr.joinMeeting(joinSource, meetingInfo.getNumber(),
                    meetingInfo.getPassword())) {
                if (callback != null) {
                    callback.onJoinMeeting(joinSource, meetingInfo);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer on detach keeps the handler from posting ticks for a view that is no
        // longer shown.
        if (meetingTimer != null) {
            meetingTimer.stop();
        }
    }

    /**
     * Attendees are cleared before binding so the previous message's list is not shown. Without
     * schedule info the method returns before refreshing, leaving the views and meetingStatus from
     * the earlier bind.
     */
    public void setMmMessageItem(MMMessageItem messageItem) {
        meetingInfo = messageItem.getScheduleMeetingInfo();
        baseTime = messageItem.getMeetingStartTime();
        attendeeJids = null;
        joinSource = messageItem.sessionId;
        if (meetingInfo == null) {
            return;
        }
        meetingStatus = meetingInfo.getStatus();
        bindMeetingInfo();
    }

    public void setMmScheduleMeetingCallback(AbsMessageView.ScheduleMeetingCallback l) {
        callback = l;
    }

    private void loadAttendees() {
        ScheduleChannelMeetingMgr scmrMgr = PTApp.getInstance().getScheduleChannelMeetingMgr();
        if (scmrMgr == null) return;

        if (meetingInfo == null) {
            return;
        }

        if (meetingTimer == null) {
            meetingTimer = new MeetingTimer();
        }

        // Searches with an empty string for the meeting's number. The listener below writes each
        // tick's text into txtDuration.
        attendeeJids = scmrMgr.searchMeetingAttendees("", meetingInfo.getNumber());
        meetingTimer.setListener(new ElapsedTextListener() {
            @Override
            public void onElapsedTextChanged(String text) {
                if (txtDuration != null) {
                    txtDuration.setText(text);
                }
            }
        });
        // setBaseTime must come before start, because start formats nowTime minus baseTime.
        meetingTimer.setBaseTime(baseTime);
        meetingTimer.start();
    }

    /**
     * refreshStatus runs first because it may fill attendeeJids, which the members panel and
     * updateAvatars read afterwards.
     */
    private void bindMeetingInfo() {
        if (meetingInfo == null) {
            return;
        }
        ZMLog.w(TAG, "mScheduleMeetingInfo _type:" + meetingInfo.getType());

        //update status
        refreshStatus();

        // update date time
        if (txtMeetingTime != null && txtDate != null) {
            // Start and end both 0 are shown as a recurring meeting. INVISIBLE hides the time line
            // but keeps its space in the layout.
            if (meetingInfo.getStartTime() == 0 && meetingInfo.getEndTime() == 0) {
                txtDate.setText(getContext().getString(R.string.zm_schedule_meeting_recurring_397534));
                txtMeetingTime.setVisibility(INVISIBLE);
            } else {
                txtDate.setText(DateTimeUtil.formatDate(getContext(), meetingInfo.getStartTime()));
                txtMeetingTime.setVisibility(VISIBLE);
                String start = DateTimeUtil.formatTime(getContext(), meetingInfo.getStartTime());
                String end = DateTimeUtil.formatTime(getContext(), meetingInfo.getEndTime());
                String duration = DateTimeUtil.formatDuration(getContext(), meetingInfo.getStartTime(), meetingInfo.getEndTime());
                txtMeetingTime.setText(getContext().getString(R.string.zm_schedule_meeting_duration_311995, start, end, duration));
            }
        }

        if (txtMeetingTitle != null) {
            txtMeetingTitle.setText(meetingInfo.getTopic());
        }

        if (panelMembers != null) {
            if (CollectionUtil.isEmpty(attendeeJids)) {
                panelMembers.setVisibility(GONE);
            } else {
                panelMembers.setVisibility(VISIBLE);
                if (txtJoinedCount != null) {
                    // The attendee count is used both to pick the plural form and as the format
                    // argument.
                    String text = getContext().getResources().getQuantityString(R.plurals.zm_schedule_meeting_member_joined_311995, attendeeJids.size(), attendeeJids.size());
                    txtJoinedCount.setText(text);
                }
            }
        }

        updateAvatars();
    }
}
