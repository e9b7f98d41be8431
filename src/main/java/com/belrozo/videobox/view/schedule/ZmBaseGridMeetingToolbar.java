/*
 * Base grid toolbar shared by the phone and tablet home toolbars. initView inflates the layout the
 * subclass picks, styles and wires the five buttons, then calls refreshButtons, which subclasses
 * override. A horizontal list of meetings that can be transferred sits under the buttons. It
 * appears only when transfer is enabled and there is at least one entry, and choosing an entry
 * transfers through the subclass's fragment manager.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.meeting.MeetingTransferUtil;
import com.belrozo.videobox.view.BaseMeetingToolbar;
import com.belrozo.videobox.view.ToolbarButton;
import com.belrozo.videobox.view.adapter.TransferAdapter;

import java.util.ArrayList;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public abstract class ZmBaseGridMeetingToolbar extends BaseMeetingToolbar {

    private ZMRecyclerView transferListView;
    private TransferAdapter transferAdapter;

    protected int buttonSize;

    public ZmBaseGridMeetingToolbar(Context context) {
        this(context, null);
    }

    public ZmBaseGridMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the adapter, layout manager and item settings only on the first call. Later calls do
     * nothing, so the setup is not repeated on each refresh.
     */
    private void setupTransferList(Context context) {

        if (transferListView == null || context == null) {
            return;
        }
        if (transferAdapter == null) {
            boolean isAccessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(context);
            transferAdapter = new TransferAdapter(isAccessibilityEnabled, new TransferAdapter.OnTransferSelectListener() {
                @Override
                public void onTransferSelected(String meetingNo, String password) {
                    ZmBaseGridMeetingToolbar.this.onTransferSelected(meetingNo, password);
                }
            });
            // With accessibility on, the list drops item animations and uses stable ids.
            if (isAccessibilityEnabled) {
                transferListView.setItemAnimator(null);
                transferAdapter.setHasStableIds(true);
            }
            transferListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            transferListView.setAdapter(transferAdapter);
        }
    }

    @Override
    public void refreshButtons() {

        // The transfer list is updated before the base refresh. needCompare is always true on this
        // path.
        updateTransferList(true);
        super.refreshButtons();
    }

    @Override
    protected void initView(Context context) {
        View.inflate(context, getLayoutId(), this);

        // buttonSize is read before the buttons are styled, and subclasses reuse it when they
        // restyle a button.
        buttonSize = getResources().getDimensionPixelSize(R.dimen.zm_toolbar_big_size);
        this.applyButtonStyle(joinButton = (ToolbarButton) findViewById(R.id.btnJoin), buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        this.applyButtonStyle(startButton = (ToolbarButton) findViewById(R.id.btnStart), buttonSize, R.drawable.zm_btn_big_toolbar_orange);
        this.applyButtonStyle(shareScreenButton = (ToolbarButton) findViewById(R.id.btnShareScreen), buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        this.applyButtonStyle(scheduleButton = (ToolbarButton) findViewById(R.id.btnSchedule), buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        this.applyButtonStyle(callRoomButton = (ToolbarButton) findViewById(R.id.btnCallRoom), buttonSize, R.drawable.zm_btn_big_toolbar_blue);

        joinButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        shareScreenButton.setOnClickListener(this);
        callRoomButton.setOnClickListener(this);
        // The list view is found before refreshButtons runs, because updateTransferList does
        // nothing while it is null.
        transferListView = (ZMRecyclerView) findViewById(R.id.transferListView);
        refreshButtons();
    }

    private void onTransferSelected(String meetingNo, String password) {
        // A subclass may return a null fragment manager here, and that null is passed on to the
        // transfer call.
        MeetingTransferUtil.transfer(meetingNo, password, getParentFragmentMgr());
    }

    /**
     * needCompare is passed straight to PTApp.getTransferMeeting.
     */
    public void updateTransferList(boolean needCompare) {
        if (transferListView == null) {
            return;
        }
        final boolean isTransferEnabled = MeetingTransferUtil.isTransferEnabled();
        if (!isTransferEnabled) {
            transferListView.setVisibility(View.GONE);
            return;
        }

        // The list is shown first so the adapter can be set up, then hidden again if there is no
        // data. A null proto leaves isEmptyData true, so the list ends up GONE.
        transferListView.setVisibility(View.VISIBLE);
        setupTransferList(getContext());
        MeetingInfoProtos.arrTransferMeeting transferMeetings = PTApp.getInstance().getTransferMeeting(needCompare);
        boolean isEmptyData = true;
        if (transferMeetings != null) {

            ArrayList<?> transferMeetingInfos = new ArrayList<>(transferMeetings.getTransferMeetingInfoList());
            isEmptyData = CollectionUtil.isEmpty(transferMeetingInfos);
            ZMLog.d("MeetingToolbar", "transferMeetingInfos==" + transferMeetingInfos.toString() + " isEmptyData==" + isEmptyData);
        }
        transferListView.setVisibility(isEmptyData ? View.GONE : View.VISIBLE);
        if (transferAdapter != null) {
            // The adapter receives the proto as it came back, including null.
            transferAdapter.updateData(transferMeetings);
        }
    }

    protected abstract int getLayoutId();

    @Nullable
    protected abstract FragmentManager getParentFragmentMgr();

}
