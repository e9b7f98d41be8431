/*
 * Drives leaving the meeting from the leave panels, and accepting a call into another meeting.
 * handleLeaveAction is the single exit path: assignHost and confirmSwitch both end in it. The
 * selected host item is held between the assign-host panel's clicks and assignHost, which makes
 * that participant host and then leaves. Panels are reached through LeaveContainerMgr's active
 * container, which may be null; every use checks for that.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;

import android.app.Activity;

import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.container.leave.LeaveContainerMgr;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import org.json.JSONObject;

import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.proguard.BOHelper;
import us.zoom.proguard.ConfActivityHost;

/**
 * The meeting screen's leave requests: one LiveData per leave type, which the leave panels observe, and the
 * leave panels' buttons: leaving or ending leaves the meeting (the stand-in engine ends it for me only) and
 * closes the meeting screen (from a breakout room, its main session too); leaving a breakout room goes back to
 * the main session. The host who leaves others in the meeting first chooses the new host.
 */
public class ConfViewModel extends BaseConfModel {
    /**
     * Set by clicks in the assign-host panel and read by assignHost. It is null until a
     * participant is picked, and nothing here clears it after leaving.
     */
    private SelectHostItem selectedHostItem;

    public ConfViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfViewModel";
    }

    /**
     * The caller's type parameter must match what the LiveData of that leave type holds; nothing
     * here checks it.
     */
    public <T> MutableLiveData2<T> getLeaveLiveData(LeaveLiveDataType type) {
        return viewModel.getLiveDataMgr().getLeaveLiveData(type);
    }

    /** A call to another meeting accepted in a meeting: I leave this one and join the caller's. */
    public void acceptNewIncomingCall(PTAppProtos.InvitationItem item) {
        // The meeting number becomes a string so the meeting can be looked up in MeetingsData.
        // When no meeting is found, the passcode passed on is the empty string; optString also
        // gives an empty string when the found meeting has no passcode.
        String number = String.valueOf(item.getMeetingNumber());
        JSONObject meeting = MeetingsData.findMeeting(number);
        // The current instance leaves before the default instance joins the new meeting, using my
        // screen name from the default context.
        ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
        ZmDefaultConfInst.getBaseDefaultConfInst().joinConf(number, ConfInstManager.getInstance().getDefaultConfContext().getMyScreenName(),
                meeting == null ? "" : meeting.optString("passcode"));
    }

    /** The participant the leaving host chose as the new host, or null. */
    public SelectHostItem getSelectedHostItem() {
        return selectedHostItem;
    }

    public void setSelectedHostItem(SelectHostItem item) {
        selectedHostItem = item;
    }

    public void onSelectHostItemClick(SelectHostItem item) {
        setSelectedHostItem(item);
    }

    public void hideAssignHost() {
        ZmLeaveContainer container = LeaveContainerMgr.getInstance().getActiveContainer();
        if (container != null) {
            container.hideAssignHost();
        }
    }

    /** The chosen participant becomes host, and I leave. */
    public void assignHost() {
        if (selectedHostItem == null) {
            return;
        }
        // Host rights go to the chosen participant by node id. The panel then closes, and only
        // after that does the normal leave path run.
        ZmDefaultConfInst.getBaseDefaultConfInst().handleUserCmd(ZmBaseConfInst.USER_CMD_MAKE_HOST, selectedHostItem.getNodeId());
        hideAssignHost();
        handleLeaveAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
    }

    public void handleLeaveAction(LeaveBtnAction action) {
        if (action == LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN && ConfInstManager.getInstance().getDefaultConfStatus().isHost()
                && ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserCount() > 1) {
            // the host leaves others in the meeting: a new host is chosen first
            ZmLeaveContainer container = LeaveContainerMgr.getInstance().getActiveContainer();
            // When the panel is shown, the method stops and leaving waits for assignHost. When
            // there is no active container, or it does not show the panel, the host leaves
            // directly.
            if (container != null && container.showAssignHost()) {
                return;
            }
        }
        // Leaving a breakout room does not leave the meeting: it returns to the main session and
        // closes the leave panel, and the activity stays open.
        if (action == LeaveBtnAction.BO_LEAVE_BO_BTN) {
            BOHelper.returnToMainSession();
            ZmLeaveContainer container = LeaveContainerMgr.getInstance().getActiveContainer();
            if (container != null) {
                container.hideLeaveMeeting();
            }
            return;
        }
        // Every other action, ending included, leaves the current instance and then closes the
        // meeting activity found by its class name. The activity is left alone when it is missing,
        // is not a ConfActivityHost or is already finishing.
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
        // The switch runs the normal leave path, so a host with others in the meeting is shown the
        // assign-host panel before anything is left.
        handleLeaveAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
    }
}
