/*
 * Shows the waiting-for-host screen with the meeting's topic, ID, schedule and a waiting message,
 * plus leave and login buttons. init arms a high-priority leave container, binds the views and
 * fills them from the WaitJoinUiState held by the conference view model; updateContent repeats
 * that fill. Leave clicks go to the leave container, while login notifies the conference instance
 * and finishes the activity. applyInsets pads the top bar once the screen is initialized.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.DateFormatUtil;
import us.zoom.proguard.ViewInsets;
import us.zoom.proguard.WaitJoinUiState;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class WaitJoinStateContainer extends BaseStateContainer implements View.OnClickListener {
    private Button leaveButton = null;
    private TextView titleText = null;
    private TextView meetingIdText = null;
    private TextView dateText = null;
    private TextView timeText = null;
    private View schedulerPanel = null;
    private Button loginButton = null;
    private View tableRowDate = null;
    private View tableRowTime = null;
    private View topBar;
    private TextView waitingText = null;


    public WaitJoinStateContainer() {
    }

    public void init(ViewGroup parent) {
        super.init(parent);
        this.leaveContainer.setup(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, this.getTag(), R.id.tipLayerForWaitingHost);
        this.leaveContainer.setActive(true);
        this.leaveButton = (Button)parent.findViewById(R.id.btnLeave);
        this.titleText = (TextView)parent.findViewById(R.id.center);
        this.meetingIdText = (TextView)parent.findViewById(R.id.txtMeetingId);
        this.dateText = (TextView)parent.findViewById(R.id.txtDate);
        this.timeText = (TextView)parent.findViewById(R.id.txtTime);
        this.loginButton = (Button)parent.findViewById(R.id.btnLogin);
        this.schedulerPanel = parent.findViewById(R.id.panelForScheduler);
        this.tableRowDate = parent.findViewById(R.id.tableRowDate);
        this.tableRowTime = parent.findViewById(R.id.tableRowTime);
        this.topBar = parent.findViewById(R.id.topbar);
        this.waitingText = (TextView)parent.findViewById(R.id.txtWaiting);
        this.leaveButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        ZMActivity activity;
        // Without an activity the views keep their layout defaults until a later updateContent.
        if ((activity = this.getActivity()) != null) {
            this.updateData(activity);
        }
    }

    public void uninit() {
        if (!this.initialized) {
            ZMLog.e(this.getTag(), "uninit again");
        } else {
            // Deactivates the leave container before the parent teardown; the BaseStateContainer
            // uninit reached through super then deactivates it again and uninits it.
            this.leaveContainer.setActive(false);
            super.uninit();
        }
    }

    public void updateContent() {
        ZMActivity activity;
        if ((activity = this.getActivity()) != null) {
            this.updateData(activity);
        }
    }

    /**
     * Sends the login request to the conference instance first, then closes the activity; the
     * finish is skipped when no activity is attached.
     */
    private void loginAndFinish() {
        ConfInstManager.getInstance().getDefaultConfInst().notifyPTStartLogin("Login to start meeting");
        FragmentActivity activity = this.getActivity();
        if (null != activity) {
            activity.finish();
        }

    }

    /**
     * Matches by view identity rather than by id, so only the bound leave and login buttons react.
     */
    public void onClick(View v) {
        if (v == this.leaveButton) {
            this.leaveContainer.onLeaveClicked();
        } else if (v == this.loginButton) {
            this.loginAndFinish();
        }

    }

    /**
     * Pads only the top bar; calls made before init, or with no top bar in the layout, leave it
     * untouched.
     */
    @Override
    public void applyInsets(ViewInsets viewInsets) {
        super.applyInsets(viewInsets);
        if (!this.initialized) {
            return;
        }
        if (this.topBar == null) {
            return;
        }
        this.topBar.setPadding(viewInsets.getLeft(), viewInsets.getTop(), viewInsets.getRight(), viewInsets.getBottom());
    }

    /**
     * Reads the wait-join UI state and writes it into the bound views. A missing view model, or a
     * model that is not a ConfStateViewModel (null included), is reported through DebugUtils and
     * nothing is updated.
     */
    private void updateData(ZMActivity activity) {
        ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            DebugUtils.throwNullPointer("updateData mConfMainViewModel is null");
        } else {
            ConfStatePipModel confStateModel = (ConfStatePipModel)confMainViewModel.getModel(ConfStateViewModel.class.getName());
            if (!(confStateModel instanceof ConfStateViewModel)) {
                DebugUtils.throwNullPointer("updateData confStateModel=" + confStateModel);
            } else {
                WaitJoinUiState waitJoinUIState = ((ConfStateViewModel)confStateModel).getWaitJoinUiState();
                this.titleText.setText(waitJoinUIState.getTopic());
                this.meetingIdText.setText(waitJoinUIState.getMeetingId());
                // Without a start time the date row is hidden. A recurring meeting shows the
                // recurring label in the time field; otherwise the time row is hidden too.
                if (!waitJoinUIState.hasStartTime()) {
                    this.tableRowDate.setVisibility(View.GONE);
                    if (waitJoinUIState.isRecurring()) {
                        this.timeText.setText(R.string.zm_lbl_time_recurring);
                    } else if (this.tableRowTime != null) {
                        this.tableRowTime.setVisibility(View.GONE);
                    }
                } else {
                    // The 1000L factor makes the product long arithmetic, so a start time of
                    // 1700000000 becomes 1700000000000 without int overflow. This branch sets text
                    // only and changes no row visibility.
                    this.dateText.setText(DateFormatUtil.formatDate(activity, waitJoinUIState.getStartTime() * 1000L, false));
                    this.timeText.setText(DateFormatUtil.formatTime(activity, waitJoinUIState.getStartTime() * 1000L));
                }

                // -1 means no message resource, keeping the current waiting text.
                if (waitJoinUIState.getWaitingMessageRes() != -1) {
                    this.waitingText.setText(waitJoinUIState.getWaitingMessageRes());
                }

                // The scheduler panel is only ever hidden here; when the state asks to show it,
                // its visibility is left unchanged.
                if (!waitJoinUIState.isShowSchedulerPanel()) {
                    this.schedulerPanel.setVisibility(View.GONE);
                }

            }
        }
    }

    protected String getTag() {
        return "ZmWaitJoinStateContainer";
    }
}
