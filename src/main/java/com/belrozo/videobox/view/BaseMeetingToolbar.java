/*
 * Abstract base for the home screen's meeting toolbar. The constructor calls initView, where a
 * subclass inflates its layout and assigns the protected button fields. A single onClick then
 * sends each button to its screen, first checking whether a meeting is already running. Subclasses
 * decide visibility in refreshButtons and supply the FragmentManager that the schedule dialog
 * needs.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.JoinConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.fragment.schedule.MeetingScheduleDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.proguard.ActivityLauncher;

/**
 * Home meeting toolbar: the big Join, Start, Schedule, Share screen and Call room buttons. Subclasses
 * inflate and look up the buttons in initView, listen to their clicks and set which ones show and are
 * enabled in refreshButtons.
 */
public abstract class BaseMeetingToolbar extends LinearLayout implements View.OnClickListener {

    protected ToolbarButton joinButton;
    protected ToolbarButton startButton;
    protected ToolbarButton scheduleButton;
    protected ToolbarButton shareScreenButton;
    protected ToolbarButton callRoomButton;

    public BaseMeetingToolbar(Context context) {
        this(context, null);
    }

    public BaseMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs inside the superclass constructor, before the subclass's own field
        // initializers and constructor body. So it can't rely on anything the subclass sets there.
        initView(context);
    }

    /** Sets which buttons show and are enabled; subclasses call it last, nothing more is set here. */
    public void refreshButtons() {
    }

    /** Gives the button's icon the size (px) and background. */
    protected void applyButtonStyle(ToolbarButton button, int size, @DrawableRes int backgroundResId) {
        // Accepts a null button, so a subclass whose layout lacks a button can still call this for
        // every button field.
        if (button != null) {
            button.setIconStyle(size, backgroundResId);
        }
    }

    /**
     * Join opens the join screen, Start starts a meeting of the signed-in user's personal room, Schedule opens the
     * schedule screen, Share screen the join screen of the meeting to share in; Return-to-meeting (Join or Start
     * while a meeting runs) brings the meeting screen back. Call room has no screen here.
     */
    @Override
    public void onClick(View v) {
        Context context = getContext();
        // This check comes first, so while a meeting is active and its process is running, Join
        // and Start bring that meeting back instead of starting another. REORDER_TO_FRONT reuses
        // the existing meeting screen rather than stacking a new one.
        if ((v == joinButton || v == startButton) && PTApp.getInstance().hasActiveCall()
                && VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
            ActivityLauncher.startActivity(context, new Intent(context, ZmFoldableConfActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } else if (v == joinButton || v == shareScreenButton) {
            JoinConfActivity.showJoinByNumber(context, null, null);
        } else if (v == startButton) {
            ScheduledMeetingItem pmi = PTApp.getInstance().getMeetingHelper().getPmiMeetingItem();
            // With no personal meeting item the tap does nothing. Otherwise the meeting number is
            // passed as text, together with the item's password.
            if (pmi != null) {
                JoinConfActivity.joinMeeting(context, String.valueOf(pmi.getMeetingNo()), null, pmi.getPassword());
            }
        } else if (v == scheduleButton && getTabletFragmentMgr() != null) {
            showSchedule(getTabletFragmentMgr());
        }
    }

    /** Opens the schedule screen of a new meeting. */
    protected void showSchedule(@NonNull FragmentManager fragmentManager) {
        new MeetingScheduleDialogFragment().show(fragmentManager, MeetingScheduleDialogFragment.class.getName());
    }

    protected abstract void initView(Context context);

    /** Where the screens the buttons open go; null while the toolbar has no host. */
    @Nullable
    protected abstract FragmentManager getTabletFragmentMgr();
}
