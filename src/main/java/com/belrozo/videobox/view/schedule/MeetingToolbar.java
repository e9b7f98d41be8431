/*
 * Phone home-screen meeting toolbar that sets its buttons from the app's call state on top of the
 * shared grid toolbar. While a call is active and the conference process runs, the join button
 * turns into an orange return-to-meeting button, and start, share screen and call room are hidden.
 * Otherwise the normal join and start buttons return. Fragment managers come from the hosting
 * activity.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.TextLinkUtil;

import us.zoom.proguard.ConfToastHelper;
import us.zoom.videomeetings.R;

public class MeetingToolbar extends ZmBaseGridMeetingToolbar {

    public MeetingToolbar(Context context) {
        this(context, null);
    }

    public MeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshButtons() {
        boolean hasActiveCall = PTApp.getInstance().hasActiveCall();
        // Both conditions are needed: an active call alone, with the conference process stopped,
        // still shows the normal buttons.
        if (hasActiveCall && VideoBoxApplication.getInstance().isConfProcessRunning()) {
            startButton.setVisibility(View.GONE);
            joinButton.setImageResource(R.drawable.zm_ic_big_back_meeting);
            applyButtonStyle(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
            joinButton.setText(R.string.zm_btn_mm_return_to_conf_21854);

            shareScreenButton.setVisibility(View.GONE);
            callRoomButton.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.VISIBLE);
            joinButton.setImageResource(R.drawable.zm_ic_big_join_meeting);
            applyButtonStyle(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);
            joinButton.setText(R.string.zm_bo_btn_join_bo);

            // Visibility here depends on availability, while the enabled state set further down
            // depends on isShareScreenNeedDisabled. A button can be visible but disabled.
            shareScreenButton.setVisibility(ConfToastHelper.isShareScreenAvailable(getContext())
                    ? View.VISIBLE : View.GONE);

            callRoomButton.setVisibility(PTApp.getInstance().isStartVideoCallWithRoomSystemEnabled()
                    ? View.VISIBLE : View.GONE);
        }
        // Start and schedule follow the web sign-on state in both branches, including while they
        // are hidden.
        if (!PTApp.getInstance().isWebSignedOn()) {
            startButton.setEnabled(false);
            scheduleButton.setEnabled(false);
        } else {
            startButton.setEnabled(true);
            scheduleButton.setEnabled(true);
        }
        shareScreenButton.setEnabled(!PTApp.getInstance().isShareScreenNeedDisabled());
        // The base refresh runs last, so it updates the transfer list after these buttons are set.
        super.refreshButtons();
    }

    @Nullable
    @Override
    protected FragmentManager getParentFragmentMgr() {
        // Returns null when no activity is found for this view.
        FragmentActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return null;
        }
        return activity.getSupportFragmentManager();
    }

    @Nullable
    @Override
    protected FragmentManager getTabletFragmentMgr() {
        return getParentFragmentMgr();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_meeting_toolbar;
    }
}
