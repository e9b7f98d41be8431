/*
 * Tablet home toolbar built on the shared grid toolbar, keeping start and join always visible.
 * During an active meeting, the start button becomes an orange return-to-meeting button and join,
 * share screen and call room are disabled. Otherwise each button's enabled state follows sign-on
 * and feature checks. Fragment work goes through the child fragment manager of a home fragment set
 * from outside, so nothing can be shown before setHomeFragment.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.tablet.home.HomeFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletScheduleFragment;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.proguard.ConfToastHelper;
import us.zoom.videomeetings.R;

public class ZmTabletMeetingToolbar extends ZmBaseGridMeetingToolbar {

    private Fragment homeFragment;

    public ZmTabletMeetingToolbar(Context context) {
        this(context, null);
    }

    public ZmTabletMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshButtons() {
        startButton.setVisibility(View.VISIBLE);
        joinButton.setVisibility(View.VISIBLE);
        joinButton.setImageResource(R.drawable.zm_ic_big_join_meeting);
        applyButtonStyle(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        joinButton.setText(R.string.zm_bo_btn_join_bo);

        shareScreenButton.setVisibility(ConfToastHelper.isShareScreenAvailable(getContext())
                ? View.VISIBLE : View.GONE);
        callRoomButton.setVisibility(PTApp.getInstance().isStartVideoCallWithRoomSystemEnabled()
                ? View.VISIBLE : View.GONE);
        // In this branch the start and schedule buttons keep whatever enabled state they had
        // before. updateRestrictedStart may then change the start button.
        if (PTApp.getInstance().hasActiveCall()
                && VideoBoxApplication.getNonNullInstance().isConfProcessRunning()
        ) {
            startButton.setImageResource(R.drawable.zm_ic_big_back_meeting);
            applyButtonStyle(startButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
            startButton.setText(R.string.zm_btn_mm_return_to_conf_21854);

            joinButton.setEnabled(false);
            shareScreenButton.setEnabled(false);
            callRoomButton.setEnabled(false);
        } else {
            startButton.setImageResource(R.drawable.zm_ic_big_start_meeting);
            applyButtonStyle(startButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
            startButton.setText(R.string.zm_btn_mm_start_meeting_21854);

            shareScreenButton.setEnabled(ConfToastHelper.isShareScreenAvailable(getContext()));
            callRoomButton.setEnabled(PTApp.getInstance().isStartVideoCallWithRoomSystemEnabled());
            joinButton.setEnabled(true);

            // Outside a meeting, start and schedule are usable only when signed on to the web.
            if (!PTApp.getInstance().isWebSignedOn()) {
                startButton.setEnabled(false);
                scheduleButton.setEnabled(false);
            } else {
                startButton.setEnabled(true);
                scheduleButton.setEnabled(true);
            }

            shareScreenButton.setEnabled(!PTApp.getInstance().isShareScreenNeedDisabled());
        }

        // The base refresh runs before updateRestrictedStart, so the restricted-start rule decides
        // last.
        super.refreshButtons();
        updateRestrictedStart();
    }

    /**
     * This only acts for users without a meeting license who are in a meeting, with an active call
     * and a running conference process. It only enables the start button, which shows the
     * return-to-meeting text then, and never disables it.
     */
    private void updateRestrictedStart() {
        if (PTApp.getInstance().isNoMeetingLicenseUser()
                && startButton != null) {
            boolean isInMeeting = PTApp.getInstance().hasActiveCall()
                    && VideoBoxApplication.getNonNullInstance().isConfProcessRunning();
            if (isInMeeting) {
                startButton.setEnabled(true);
            }
        }
    }


    @Nullable
    @Override
    protected FragmentManager getParentFragmentMgr() {
        // Returns null until a home fragment is set and while it is not added, so callers must
        // handle a missing manager.
        if (homeFragment == null || !homeFragment.isAdded()) {
            return null;
        }
        return homeFragment.getChildFragmentManager();
    }

    @Nullable
    @Override
    protected FragmentManager getTabletFragmentMgr() {
        return getParentFragmentMgr();
    }

    @Override
    protected void showSchedule(@NonNull FragmentManager fragmentManager) {
        // The meeting editor opens in the manager the caller passes in, not in the one from
        // getParentFragmentMgr.
        TabletScheduleFragment.showMeetingEditor(fragmentManager, null, false);
    }

    public void setHomeFragment(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_meeting_toolbar_tablet;
    }
}
