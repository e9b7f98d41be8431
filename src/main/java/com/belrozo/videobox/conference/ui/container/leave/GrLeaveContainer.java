/*
 * Provides the GR leave panel with two buttons. One calls GRMgr.joinGR; the other sends the normal
 * leave action to the ConfViewModel. The join button shows only while GRMgr.canIJoinViaEntrance
 * holds, checked in updateVisibility. After a click, the LEAVE_TIP_DISMISS live data of the base
 * conference view model is set to true.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class GrLeaveContainer extends LeaveContainer implements View.OnClickListener {
    private Button backStageButton;
    private Button grLeaveButton;


    public GrLeaveContainer() {
        super();
    }

    @Override
    protected String getTag() {
        return "ZmGRLeaveContainer";
    }

    @Override
    public void initViews(ViewGroup parentView) {
        super.initViews(parentView);

        mContentView = parentView.findViewById(R.id.leaveGrContainer);
        grLeaveButton = parentView.findViewById(R.id.btnGRLeaveMeeting);
        backStageButton = parentView.findViewById(R.id.btnBackStage);

        // Both buttons are used without null checks, so the layout must contain btnBackStage and
        // btnGRLeaveMeeting.
        backStageButton.setOnClickListener(this);
        grLeaveButton.setOnClickListener(this);

        // Sets the back-stage button's first visibility now that it is bound.
        updateVisibility();
    }

    @Override
    public void updateVisibility() {
        if (GRMgr.getInstance().canIJoinViaEntrance()) {
            backStageButton.setVisibility(View.VISIBLE);
        } else {
            backStageButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backStageButton) {
            GRMgr.getInstance().joinGR();
        } else if (v == grLeaveButton) {
            ConfViewModel vm = getLeaveViewModel();
            if (vm != null) {
                vm.handleLeaveAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
            }
        }
        // Runs after either button (and for any other view routed here), so any choice dismisses
        // the leave tip. It stops quietly when the activity, view model or live data is missing.
        ZMActivity activity = getConfActivity();
        if (activity != null) {
            ZmBaseConfViewModel vm = ConfViewModelProvider.getInstance().getBaseConfViewModel(activity);
            MutableLiveData2<Boolean> ld = null;
            if (vm != null) {
                ld = vm.getLiveDataMgr().getLiveData(LeaveLiveDataType.LEAVE_TIP_DISMISS);
            }
            if (ld != null) {
                ld.setValue(Boolean.TRUE);
            }
        }
    }
}
