package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;

import android.app.Activity;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.ConfActivityHost;

/**
 * The meeting screen's leave requests: one LiveData per leave type, which the leave panels observe, and the
 * leave panels' buttons: leaving or ending leaves the meeting (the stand-in engine ends it for me only) and
 * closes the meeting screen; leaving a breakout room goes back to the main session.
 */
public class ConfViewModel extends BaseConfModel {
    public ConfViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfViewModel";
    }

    public <T> MutableLiveData2<T> getLeaveLiveData(LeaveLiveDataType type) {
        return viewModel.getLiveDataMgr().getLeaveLiveData(type);
    }

    public void handleLeaveAction(LeaveBtnAction action) {
        if (action == LeaveBtnAction.BO_LEAVE_BO_BTN) {
            IConfInst boInst = ConfInstManager.getInstance().getCurrentConfInst();
            if (boInst != ConfInstManager.getInstance().getBaseDefaultConfInst()) {
                boInst.leaveConf();
                ConfInstManager.getInstance().updateConfinstType();
            }
            return;
        }
        ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
        Activity activity = ActivityTracker.getInstance().getActivity(ConfActivityHelper.getConfActivityClass().getName());
        if (activity instanceof ConfActivityHost && !activity.isFinishing()) {
            ((ConfActivityHost) activity).finish(false);
        }
    }

    /**
     * The user agreed to switch to another call: this meeting is left first, as the leave button does; the
     * other call then starts from its link in the app that sent it.
     */
    public void confirmSwitch(String urlAction, String screenName, boolean confidence) {
        handleLeaveAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
    }
}
