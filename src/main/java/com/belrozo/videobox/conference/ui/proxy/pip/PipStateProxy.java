/*
 * Handles conference state changes for the picture-in-picture window. On attach it registers a
 * silent-mode observer and then a leave observer through confLiveDataBinder, both tied to the
 * activity's lifecycle. A silent-mode change is passed to ConfStatePipModel, looked up under the
 * ConfStateViewModel class name. A leave event is turned by handleLeaveInfo into host
 * notifications, an optional tip dismissal and at most one leave action through
 * ConfActivityHelper.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.conference.ui.proxy.BaseUIProxy;
import com.belrozo.videobox.conference.ui.tip.TipDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfLeaveViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;

import java.util.HashMap;

import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.LeaveInfo;
import us.zoom.uicommon.activity.ZMActivity;

public class PipStateProxy extends BaseUIProxy {
    protected void registerLeaveObservers(ZMActivity zMActivity) {
        HashMap<LeaveLiveDataType, Observer> hashMap = new HashMap<>();
        // The LeaveInfo payload is passed on without a null check, and handleLeaveInfo
        // dereferences it, so the payload must be non-null.
        hashMap.put(LeaveLiveDataType.LEAVE_CALL_WITH_INFO, new Observer<LeaveInfo>() {
            @Override
            public void onChanged(LeaveInfo leaveInfo) {
                PipStateProxy.this.handleLeaveInfo(leaveInfo);
            }
        });
        confLiveDataBinder.observeLeaveLiveData(zMActivity, zMActivity, hashMap);
    }

    /**
     * Does nothing unless the current activity implements ConfActivityHost. The call-ended and
     * call-left notifications are alternatives, and ended takes precedence. Tip dismissal is
     * decided separately from both. For example, if shouldNotifyCallLeft, shouldDismissTip and
     * isLeaveBreakout are all true, the code calls notifyCallLeft, dismisses the tip, then calls
     * leaveBreakout.
     */
    private void handleLeaveInfo(LeaveInfo leaveInfo) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ConfActivityHost) {
            ConfActivityHost confActivityHost = (ConfActivityHost) activity;
            if (leaveInfo.shouldNotifyCallEnded()) {
                IntegrationActivity.notifyCallEnded(activity, leaveInfo.getCallId());
            } else if (leaveInfo.shouldNotifyCallLeft()) {
                IntegrationActivity.notifyCallLeft(activity, leaveInfo.getCallId());
            }
            if (leaveInfo.shouldDismissTip()) {
                TipDialog.dismiss(activity.getSupportFragmentManager());
            }
            // the leave kinds are exclusive; the first one set wins
            if (leaveInfo.isEndMeeting()) {
                ConfActivityHelper.endMeeting(confActivityHost);
            } else if (leaveInfo.isLeaveMeeting()) {
                ConfActivityHelper.leaveMeeting(confActivityHost);
            } else if (leaveInfo.isLeaveBreakout()) {
                ConfActivityHelper.leaveBreakout(confActivityHost);
            } else if (leaveInfo.isLeaveBackstage()) {
                ConfActivityHelper.leaveBackstage(confActivityHost);
            } else if (leaveInfo.isLeaveWebinar()) {
                ConfActivityHelper.leaveWebinar(confActivityHost);
            } else if (leaveInfo.getLeaveReason() != null) {
                ConfLeaveViewModel confLeaveViewModel = (ConfLeaveViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfLeaveViewModel.class.getName());
                if (confLeaveViewModel != null) {
                    confLeaveViewModel.leaveWithReason(leaveInfo.getLeaveReason());
                }
            }
        }
    }

    private void registerSilentModeObservers(ZMActivity zMActivity) {
        HashMap<ZmConfLiveDataType, Observer> hashMap = new HashMap<>();
        // The Boolean value is neither null-checked nor passed on. The model is only told that
        // silent mode changed. A failed lookup or cast to ConfStatePipModel skips the call without
        // any report.
        hashMap.put(ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                ConfStatePipModel confStatePipModel = (ConfStatePipModel) ConfViewModelProvider.getInstance().getViewModel(PipStateProxy.this.getActivity(), ConfStateViewModel.class.getName());
                if (confStatePipModel != null) {
                    confStatePipModel.handleSilentModeChanged();
                }
            }
        });
        confLiveDataBinder.observeConfLiveData(zMActivity, zMActivity, hashMap);
    }

    @Override
    public void attach(ZMActivity zMActivity) {
        super.attach(zMActivity);
        registerSilentModeObservers(zMActivity);
        registerLeaveObservers(zMActivity);
    }

    @Override
    protected String getProxyName() {
        return "ZmConfStatePipUIProxy";
    }
}
