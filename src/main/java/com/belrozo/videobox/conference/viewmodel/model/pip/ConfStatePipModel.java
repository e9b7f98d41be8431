/*
 * Decides which conference screen to show and turns conference events into LiveData signals for
 * the owning view model. buildViewState reads connection, silent-mode, launch-reason and
 * conference-status values from ConfInstManager to pick a view mode. refreshViewState stores that
 * choice in the viewMode field, which updateViewMode and switchViewMode also write.
 * handleUICommand routes status changes to onInConfStatusChanged and command results to
 * onConfCmdStatusChanged, while onConfFail maps failure codes to leave or dialog LiveData. Sibling
 * models such as AvatarViewModel, ConfMainViewModel and the share model are fetched from the view
 * model by class name, and each lookup is null-checked before use.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.ConfModuleFeatureMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ConfViewModeListener;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.ShareLimitUtils;
import us.zoom.proguard.ConfViewStateInfo;
import us.zoom.proguard.ConfCmdStatusResult;
import us.zoom.proguard.LeaveErrorInfo;
import us.zoom.proguard.LeaveCallInfo;
import us.zoom.proguard.ConfLeaveReasonHelper;
import us.zoom.videomeetings.R;

public class ConfStatePipModel extends BaseConfModel implements ConfViewModeListener {

    /**
     * Bundle key under which onSaveInstanceState stores notMainMeetingUi.
     */
    private static String notMainMeetingUiKey = "isNotMainMeetingUIWhenConfSeesionReadyKey";

    /**
     * Last chosen view mode. buildViewState falls back to it when the local user or the conference
     * contexts are unavailable, and refreshViewState, updateViewMode and switchViewMode overwrite
     * it.
     */
    protected ZmConfViewMode viewMode = ZmConfViewMode.VERIFYING_MEETING_VIEW;

    /**
     * Saved into the instance-state bundle; reset to false when onRestoreInstanceState gets no
     * bundle.
     */
    protected boolean notMainMeetingUi = false;

    public ConfStatePipModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Builds a fresh state snapshot, and the first matching check wins. On a connected conference,
     * call-connecting beats silent mode, silent mode beats direct-share, and only then does the
     * local user decide. For example, a connected client in silent mode gets SILENT_VIEW even if
     * it is also a direct-share client. The curMode argument is returned as the view mode whenever
     * the data needed to choose one is missing.
     */
    @NonNull
    private ConfViewStateInfo buildViewState(@NonNull ZmConfViewMode curMode) {
        ConfViewStateInfo data = new ConfViewStateInfo();
        CmmUser myself;

        // Connected means neither connecting nor role-changing, whatever mode is chosen below.
        if (ConfInstManager.getInstance().getConfInst().isConfConnected()) {
            data.setConnecting(false);
            data.setRoleChanging(false);
            if (ConfModuleFeatureMgr.getInstance().isCallConnecting()) {
                data.setViewMode(ZmConfViewMode.CALL_CONNECTING_VIEW);
            } else if (ConfHelper.isInSilentMode()) {
                data.setViewMode(ZmConfViewMode.SILENT_VIEW);
            } else if (MeetingUserUtils.isDirectShareClient()) {
                data.setViewMode(ZmConfViewMode.PRESENT_ROOM_LAYER);
            } else {
                myself = ConfInstManager.getInstance().getUserList().getMyself();
                // Without a local user record the previous mode is kept and the audio and video
                // flags are left unset.
                if (myself == null) {
                    data.setViewMode(curMode);
                } else {
                    ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
                    // The muted flag is only set when an audio status object exists.
                    if (audioStatus != null) {
                        data.setAudioMuted(audioStatus.getIsMuted());
                    }

                    data.setVideoOff(!ConfDataHelper.getInstance().isMyVideoStarted());
                    data.setViewMode(ZmConfViewMode.CONF_VIEW);
                }
            }
        } else {
            // Not connected starts as connecting; launch reasons 7 and 8 clear that flag and mark
            // a role change instead, with title and message resources chosen per reason.
            data.setConnecting(true);
            if (ConfHelper.isInSilentMode()) {
                data.setViewMode(ZmConfViewMode.SILENT_VIEW);
            } else {
                IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
                IConfContext confContext = ConfInstManager.getInstance().getConfContext();
                // Both contexts are needed; if either is null the previous mode is kept.
                if (context != null && confContext != null) {
                    boolean isDirectStart = context.isDirectStart();
                    int launchReason = context.getLaunchReason();
                    ZMLog.i(this.getLogTag(), "isDirectStart=%b, launchReason=%d", new Object[]{isDirectStart, launchReason});
                    // Launch reasons 7, 8, 10 and 11 only fill role-change or BoSwitchInfo details
                    // here; the view mode is still chosen by the checks below.
                    if (launchReason == 7) {
                        data.setConnecting(false);
                        data.setRoleChanging(true);
                        data.setTitleRes(R.string.zm_webinar_msg_host_change_you_to_panelist);
                        data.setMessageRes(R.string.zm_webinar_msg_connecting_as_panelist);
                    } else if (launchReason == 8) {
                        data.setConnecting(false);
                        data.setRoleChanging(true);
                        data.setTitleRes(R.string.zm_webinar_msg_host_change_you_to_attendee);
                        data.setMessageRes(R.string.zm_webinar_msg_connecting_as_attendee);
                    } else if (launchReason == 10) {
                        ConfViewStateInfo.BoSwitchInfo builder = new ConfViewStateInfo.BoSwitchInfo();
                        builder.setJoining(true);
                        builder.setJoinReason(context.getBOJoinReason());
                        data.setBoSwitchInfo(builder);
                    } else if (launchReason == 11) {
                        ConfViewStateInfo.BoSwitchInfo builder = new ConfViewStateInfo.BoSwitchInfo();
                        builder.setJoining(false);
                        builder.setJoinReason(0);
                        data.setBoSwitchInfo(builder);
                    }

                    // Non-direct starts with launch reason 2, 3 or 4 stay in verifying mode until
                    // the conference is ready. Once ready, statuses 3 to 5 on a non-call keep
                    // verifying, 8 and 9 go to the waiting view, and anything else opens the
                    // conference view. Example: reason 3, ready, status 9 gives WAITING_JOIN_VIEW,
                    // while the same with status 4 on a call gives CONF_VIEW because the non-call
                    // check fails.
                    if (!isDirectStart && (launchReason == 2 || launchReason == 4 || launchReason == 3)) {
                        if (ConfInstManager.getInstance().getConfStatusObj().isConfReady()) {
                            int confStatus = ConfInstManager.getInstance().getConfInst().getConfStatus();
                            IDefaultConfContext currentContext = ConfInstManager.getInstance().getDefaultConfContext();
                            if (currentContext != null && !currentContext.isCall() && (confStatus == 3 || confStatus == 4 || confStatus == 5)) {
                                data.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                            } else if (confStatus != 8 && confStatus != 9) {
                                data.setViewMode(ZmConfViewMode.CONF_VIEW);
                            } else {
                                data.setViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                            }
                        } else {
                            data.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                        }
                    } else if (ConfInstManager.getInstance().getConfStatusObj().isConfReady()) {
                        int confStatus = ConfInstManager.getInstance().getConfInst().getConfStatus();
                        ZMLog.i(this.getLogTag(), "confStatus=%d", new Object[]{confStatus});
                        IDefaultConfContext currentContext = ConfInstManager.getInstance().getDefaultConfContext();
                        if (currentContext != null && currentContext.isCall() && launchReason == 1) {
                            data.setViewMode(ZmConfViewMode.CALL_CONNECTING_VIEW);
                            data.setConnecting(false);
                        } else if (confStatus != 8 && confStatus != 9) {
                            if (launchReason == 1) {
                                // Example: reason 1, not a call, status 6 and a conference number
                                // above zero give VERIFYING_MEETING_VIEW; a number of 0 gives
                                // CONF_VIEW.
                                data.setViewMode(context.getConfNumber() > 0L ? ZmConfViewMode.VERIFYING_MEETING_VIEW : ZmConfViewMode.CONF_VIEW);
                            } else {
                                if (ConfModuleFeatureMgr.getInstance().isMeetingVerified()) {
                                    data.setViewMode(ZmConfViewMode.CONF_VIEW);
                                } else {
                                    data.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                                }
                            }
                        } else {
                            data.setViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                        }
                    } else {
                        // These launch reasons also verify until the conference status object
                        // reports ready.
                        data.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                    }
                } else {
                    data.setViewMode(curMode);
                }
            }
        }

        return data;
    }

    /**
     * Called for in-conference status 13. If a meeting move is needed, the move request is sent
     * with the number and password from the meeting item before CONF_READY is set to TRUE, so
     * observers learn of readiness after the move was issued.
     */
    private void onConfReady() {
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        if (context != null && MeetingUserUtils.needMoveMeeting()) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = context.getMeetingItem();
            if (meetingItem != null) {
                PTAppDelegation.getInstance().moveMeeting(true, meetingItem.getMeetingNumber(), meetingItem.getPassword());
            }
        }

        MutableLiveData2<Boolean> liveData = this.getLiveData(ZmConfLiveDataType.CONF_READY);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }

    }

    /**
     * Stores the mode and announces it on ON_CONF_VIEW_MODE_CHANGED; switchViewMode below does the
     * same on SWITCH_CONF_VIEW_MODE, so the two differ only in which observers hear it. The field
     * is updated even when no LiveData is registered.
     */
    public void updateViewMode(@NonNull ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
        MutableLiveData2<ZmConfViewMode> liveData = getLiveData(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED);
        if (liveData != null) {
            liveData.setValue(viewMode);
        }
    }

    public void switchViewMode(@NonNull ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
        MutableLiveData2<ZmConfViewMode> liveData = getLiveData(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE);
        if (liveData != null) {
            liveData.setValue(viewMode);
        }
    }

    /**
     * This is the only caller of buildViewState. It passes the stored mode as fallback and writes
     * the chosen mode back, so a missing user or context keeps the previous mode and viewMode
     * stays in step with the last snapshot.
     */
    public ConfViewStateInfo refreshViewState() {
        ConfViewStateInfo data = this.buildViewState(this.viewMode);
        this.viewMode = data.getViewMode();
        return data;
    }

    /**
     * Switches to the mode the silent-mode state calls for and returns true when it switched.
     * Meetings flagged isE2EEncMeeting enter SILENT_VIEW only at conference status 14 or 15, other
     * meetings whenever silent mode is on. Failing that, direct-share clients get
     * PRESENT_ROOM_LAYER, and a connected conference that is not call-connecting gets CONF_VIEW.
     * Example: an isE2EEncMeeting meeting in silent mode at status 13, connected, not
     * call-connecting and not a direct-share client, switches to CONF_VIEW.
     */
    public boolean handleSilentModeChanged() {
        boolean ret = false;
        boolean inSilentMode = ConfHelper.isInSilentMode();
        boolean isDirectShareClient = MeetingUserUtils.isDirectShareClient();
        boolean isE2EEncMeeting = false;
        IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
        if (context != null) {
            isE2EEncMeeting = context.isE2EEncMeeting();
        }
        int confStatus = ConfInstManager.getInstance().getConfInst().getConfStatus();
        ZMLog.d(this.getLogTag(), "handleCmdConfSilentModeChanged: inSilentMode:" + inSilentMode + ", isDirectShareClient:" + isDirectShareClient + ", isE2EEncMeeting:" + isE2EEncMeeting + ", confStatus:" + confStatus);
        // With no owning view model nothing switches and the avatar model is not notified.
        if (this.viewModel == null) {
            return false;
        } else {
            if ((isE2EEncMeeting && (confStatus == 14 || confStatus == 15) && inSilentMode) || (!isE2EEncMeeting && inSilentMode)) {
                ZmConfViewMode viewMode = ZmConfViewMode.SILENT_VIEW;
                this.switchViewMode(viewMode);
                ret = true;
            } else if (isDirectShareClient) {
                ZmConfViewMode viewMode = ZmConfViewMode.PRESENT_ROOM_LAYER;
                this.switchViewMode(viewMode);
                ret = true;
            } else if (!ConfModuleFeatureMgr.getInstance().isCallConnecting() && ConfInstManager.getInstance().getConfInst().isConfConnected()) {
                ZmConfViewMode viewMode = ZmConfViewMode.CONF_VIEW;
                this.switchViewMode(viewMode);
                // Entering the conference view also tells the avatar model; a missing model is
                // reported through DebugUtils.
                AvatarViewModel viewModel = (AvatarViewModel) this.viewModel.getConfModel(AvatarViewModel.class.getName());
                if (viewModel != null) {
                    viewModel.onEnterConfView();
                } else {
                    DebugUtils.throwNullPointer("handleCmdConfSilentModeChanged");
                }

                ret = true;
            }

            // The avatar model hears about the silent-mode change in every branch, including when
            // no mode was switched.
            AvatarViewModel viewModel = (AvatarViewModel) this.viewModel.getConfModel(AvatarViewModel.class.getName());
            if (viewModel != null) {
                viewModel.onSilentModeChanged();
            }

            return ret;
        }
    }

    @Override
    public void onConfViewModeChanged(@NonNull ZmConfViewMode newViewMode) {
        if (this.viewModel == null) {
            DebugUtils.throwNullPointer("onConfViewModeChanged");
        } else {
            if (newViewMode == ZmConfViewMode.SILENT_VIEW) {
                ShareConfPipModel viewModel = (ShareConfPipModel) this.viewModel.getConfModel(ShareViewModel.class.getName());
                if (viewModel == null) {
                    DebugUtils.throwNullPointer("onConfViewModeChanged");
                    return;
                } else  {
                    viewModel.onConfViewModeChanged(newViewMode);
                    return;
                }
            }
        }
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd, T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        } else {
            ZmConfUICmdType curType = cmd.getCmdInfo().getType();
            ZMLog.d(this.getLogTag(), "handleUICommand type=%s", curType.name());
            if (curType == ZmConfUICmdType.LAUNCH_CONF_PARAM_READY) {
                MutableLiveData2<Boolean> liveData = this.getLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS);
                if (liveData != null) {
                    liveData.setValue(Boolean.FALSE);
                }

                return true;
            } else if (curType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                // A status change without an Integer payload is consumed as handled with no
                // action.
                if (!(data instanceof Integer)) {
                    return true;
                }

                return this.onInConfStatusChanged(((Integer) data).intValue());
            } else if (curType != ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                ZmConfUICmdType backstageType = ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE;
                // The backstage join/leave payload is relayed only when the owner is a
                // ZmConfPipViewModel, and the command is still reported as unhandled.
                if (curType == backstageType && this.viewModel instanceof ZmConfPipViewModel) {
                    MutableLiveData2<com.belrozo.videobox.conference.model.data.JoinLeaveBackstageInfo> liveData = this.getUiCmdLiveData(backstageType);
                    if (liveData != null) {
                        liveData.setValue((com.belrozo.videobox.conference.model.data.JoinLeaveBackstageInfo) data);
                    }
                }

                return false;
            } else {
                // A command-status change without a ConfCmdStatusResult payload is reported as
                // unhandled, unlike the Integer case above.
                return !(data instanceof ConfCmdStatusResult) ? false : this.onConfCmdStatusChanged((ConfCmdStatusResult) data);
            }
        }
    }

    /**
     * Turns a conference failure code into a leave or dialog signal. In SDK mode, codes 10, 23 and
     * 1139 notify a leave reason directly, mark it as notified on LEAVE_CALL_WITH_INFO and return
     * early. Otherwise the main model's conf params decide: with the no-meeting-error-message flag
     * the code is mapped through ConfLeaveReasonHelper. Without it, 16 and 62 raise their own
     * LiveData flags and the rest leave with an error.
     */
    public void onConfFail(long confRet) {
        ZMLog.i(this.getLogTag(), "onConfFail, ret=%d", new Object[]{confRet});
        LeaveCallInfo data = new LeaveCallInfo();
        MutableLiveData2<LeaveCallInfo> liveData = this.getLeaveLiveData(LeaveLiveDataType.LEAVE_CALL_WITH_INFO);
        if (VideoBoxApplication.getInstance().isSDKMode()) {
            if (confRet == 10L) {
                ConfInstManager.getInstance().getConfInst().notifyConfLeaveReason(String.valueOf(6), true);
                data.setLeaveReasonNotified(true);
                if (liveData != null) {
                    liveData.setValue(data);
                }
                return;
            }
            if (confRet == 23L || confRet == 1139L) {
                ConfInstManager.getInstance().getConfInst().notifyConfLeaveReason(String.valueOf(29), true);
                data.setLeaveReasonNotified(true);
                if (liveData != null) {
                    liveData.setValue(data);
                }
                return;
            }
        }
        // Conf params stay null when there is no view model or main model, which sends the code
        // into the per-code branches below.
        ConfParams mCurConfParams = null;
        if (this.viewModel != null) {
            ConfMainViewModel viewModel = (ConfMainViewModel) this.viewModel.getConfModel(ConfMainViewModel.class.getName());
            if (viewModel == null) {
                DebugUtils.throwNullPointer("onConfFail");
            } else {
                mCurConfParams = viewModel.getConfParams();
            }
        }

        if (mCurConfParams != null && mCurConfParams.isMbNoMeetingErrorMsg()) {
            // The code is narrowed to int for the mapping, and the last argument is true only when
            // the code is 1.
            ConfInstManager.getInstance().getConfInst().notifyConfLeaveReason(String.valueOf(ConfLeaveReasonHelper.toLeaveReason((int) confRet)), true, (int) confRet == 1);
            data.setLeaveReasonNotified(true);
            if (liveData != null) {
                liveData.setValue(data);
            }
        } else if (confRet == 16L) {
            MutableLiveData2<Boolean> leaveLiveData = this.getLeaveLiveData(LeaveLiveDataType.CONF_CANNOT_START_TOKENEXPIRE);
            if (leaveLiveData != null) {
                leaveLiveData.setValue(Boolean.TRUE);
            }
        } else if (confRet == 62L) {
            MutableLiveData2<Boolean> leaveLiveData = this.getDialogLiveData(ZmConfDialogLiveDataType.SHOW_REAL_NAME_CONFIRM_DIALOG);
            if (leaveLiveData != null) {
                leaveLiveData.setValue(Boolean.TRUE);
            }
        } else {
            int confErrorResult = (int) confRet;
            // Example: outside SDK mode, code 23 during authentication does not leave and only
            // sets the need-check-switch-call flag. When not authenticating, it leaves with an
            // error whose flag is false, unlike the true used for every other code reaching this
            // branch.
            if (23 == confErrorResult) {
                if (!PTAppDelegation.getInstance().isAuthenticating()) {
                    ZMLog.i(this.getLogTag(), "onConfFail isAuthenticating = false");
                    this.leaveWithError(new LeaveErrorInfo(confErrorResult, false));
                } else {
                    ZMLog.i(this.getLogTag(), "onConfFail isAuthenticating = true");
                    PTAppDelegation.getInstance().setNeedCheckSwitchCall(true);
                }
            } else {
                this.leaveWithError(new LeaveErrorInfo(confErrorResult, true));
            }
        }

    }

    /**
     * Only publishes the error info on LEAVE_WITH_ERROR_CODE; no leave step happens in this
     * method.
     */
    public void leaveWithError(@NonNull LeaveErrorInfo leaveErrorInfo) {
        MutableLiveData2<LeaveErrorInfo> liveData = this
                .getLeaveLiveData(LeaveLiveDataType.LEAVE_WITH_ERROR_CODE);
        if (liveData != null) {
            liveData.setValue(leaveErrorInfo);
        }

    }

    /**
     * Dispatches a command result by command id, mostly posting to command LiveData keyed by the
     * same id. Payloads differ: 2 passes the raw result, 146 passes whether the result is 0, and
     * 44 enters silent mode only when the result is 1. 221 and 239 post a freshly computed
     * send-sharing permission rather than the result. Returns false only for ids not listed, and
     * the untyped LiveData lets these payloads share one variable.
     */
    private boolean onConfCmdStatusChanged(@NonNull ConfCmdStatusResult result) {
        ZMLog.i(this.getLogTag(), "onConfStatusChanged2, result=%s", new Object[]{result.toString()});
        MutableLiveData2 liveData;
        int cmd = result.getCmd();
        if (cmd == 2) {
            liveData = this.getCmdLiveData(2);
            if (liveData != null) {
                liveData.setValue(result.getRet());
            }
        } else if (cmd == 44) {
            // A result other than 1 still fires CONF_SILENT_MODE_CHANGED through notifySilentMode,
            // just without the enter signal.
            this.notifySilentMode(result.getRet() == 1L);
        } else if (cmd == 146) {
            liveData = this.getCmdLiveData(146);
            if (liveData != null) {
                liveData.setValue(result.getRet() == 0L);
            }
        } else if (cmd == 184) {
            liveData = this.getCmdLiveData(184);
            if (liveData != null) {
                liveData.postValue(result.getRet());
            }
        } else if (cmd == 232) {
            ZMLog.i(this.getLogTag(), "CMD_CONF_WEBINAR_SHARE_USER_OUT_LIMIT %s", new Object[]{result.toString()});
            // The share model is told of the webinar share limit before the TRUE signal is posted.
            if (this.viewModel != null) {
                ShareConfPipModel viewModel = (ShareConfPipModel) this.viewModel.getConfModel(ShareViewModel.class.getName());
                if (viewModel != null) {
                    viewModel.onWebinarShareUserOutLimit();
                }
            }

            liveData = this.getCmdLiveData(232);
            if (liveData != null) {
                liveData.postValue(Boolean.TRUE);
            }
        } else if (cmd == 221) {
            // 221 asks MeetingFeatureUtil, passing whether the owner is a ZmConfPipViewModel,
            // while 239 below asks ShareLimitUtils.
            boolean sendSharing = MeetingFeatureUtil.isSendSharingAllowed(this.viewModel instanceof ZmConfPipViewModel);
            ZMLog.i(this.getLogTag(), "CMD_CONF_SHARE_EXTERNAL_LIMIT_STATUS_CHANGED %s,sendSharing=%b", new Object[]{result.toString(), sendSharing});
            liveData = this.getCmdLiveData(221);
            if (liveData != null) {
                liveData.postValue(sendSharing);
            }
        } else {
            if (cmd != 239) {
                return false;
            }

            boolean sendSharing = ShareLimitUtils.isSendSharingAllowed();
            ZMLog.i(this.getLogTag(), "CMD_CONF_SHARE_EXTERNAL_LIMIT_STATUS_CHANGED %s,sendSharing=%b", new Object[]{result.toString(), sendSharing});
            liveData = this.getCmdLiveData(239);
            if (liveData != null) {
                liveData.postValue(sendSharing);
            }
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean(notMainMeetingUiKey, this.notMainMeetingUi);
        }
    }

    /**
     * Status 13 runs onConfReady, and 14 sends the silent-mode signal for isE2EEncMeeting meetings
     * already in silent mode. 23 takes no action. These three return true and every other status
     * returns false. Example: status 14 on a meeting without isE2EEncMeeting returns true without
     * any signal.
     */
    protected boolean onInConfStatusChanged(int status) {
        ZMLog.i(this.getLogTag(), "onInConfStatusChanged, status=%d", new Object[]{status});
        boolean retValue = true;
        if (status != 13) {
            if (status != 14) {
                if (status == 23) {
                    retValue = true;
                } else {
                    retValue = false;
                }
            } else {
                IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
                if (context != null && context.isE2EEncMeeting() && context.inSilentMode()) {
                    this.notifySilentMode(true);
                }
            }
        } else {
            this.onConfReady();
        }

        return retValue;
    }

    /**
     * When entering, CONF_ENTER_SILENT_MODE receives the current share state first.
     * CONF_SILENT_MODE_CHANGED then gets TRUE whether entering or not, so its value carries no
     * direction.
     */
    private void notifySilentMode(boolean enter) {
        if (enter) {
            MutableLiveData2<Object> liveData = this.getLiveData(ZmConfLiveDataType.CONF_ENTER_SILENT_MODE);
            if (liveData != null) {
                liveData.setValue(com.belrozo.videobox.share.ShareSessionManager.getInstance().getCurrentShareState());
            }
        }

        MutableLiveData2<Boolean> liveData = this.getLiveData(ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED);
        if (liveData != null) {
            liveData.setValue(Boolean.TRUE);
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.getBoolean(notMainMeetingUiKey, false);
            return;
        }
        this.notMainMeetingUi = false;
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfStatePipModel";
    }
}
