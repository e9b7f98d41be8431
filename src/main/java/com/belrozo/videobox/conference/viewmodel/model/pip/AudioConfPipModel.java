/*
 * Conference model for the picture-in-picture screen that turns audio and recording events into
 * LiveData updates and runs audio actions. Events come in through handleUICommand,
 * onUserStatusChanged and onUsersStatusChanged after the base model declines them. Each recognised
 * type goes to a helper that reads current state from ConfInstManager and publishes to UI-command,
 * conference, dialog, user-command or command LiveData that the UI observes. UI actions such as
 * handleCommand, toggleAudioState, muteAudio and checkAudioType act on AudioSessionMgr or
 * MeetingUserUtils directly. The model's own state is a Handler holding a delayed unmute request,
 * which onCleared cancels.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import us.zoom.proguard.RecordStatusInfo;

import android.os.Handler;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.monitorlog.MonitorLogReporter;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.AudioConnectStatusInfo;
import us.zoom.proguard.UserMatcher;
import us.zoom.proguard.ConfStatusChangedData;
import us.zoom.proguard.RecordingStatus;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UsersStatusInfo;

public class AudioConfPipModel extends BaseConfModel {

    /**
     * A Handler made with no Looper argument uses the Looper of the thread that creates this
     * model, so the delayed unmute runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable resetAudioRunnable = new Runnable() {
        @Override
        public void run() {
            // Scheduled by checkAudioType, so the unmute request is sent 200 ms after the audio
            // options were shown.
            MeetingUserUtils.requestUnmute(0);
        }
    };

    public AudioConfPipModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ZmAudioConfPipModel";
    }

    @Override
    public void onCleared() {
        // Removing with a null token drops every pending callback, so a scheduled unmute cannot
        // run after the model is cleared.
        handler.removeCallbacksAndMessages(null);
        super.onCleared();
    }

    /**
     * handle ui command
     */
    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd, T data) {
        // The base model gets first refusal; a command it handles is not seen here.
        if (super.handleUICommand(cmd, data)) {
            return true;
        }
        ZMLog.d(getTAG(), "handleUICommand type=%s", cmd.toString());

        boolean ret = false;

        ZmConfUICmdType type = cmd.getInfo().getType();
        // Only MY_AUDIO_TYPE_CHANGED uses this instance type; the data argument is ignored for
        // that command.
        int subActionType = cmd.getInfo().getConfInstType();
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusChangedData) {
                // Here the result comes from onConfStatusChanged; every other recognised type
                // below reports handled even when the payload has the wrong type.
                ret = onConfStatusChanged((ConfStatusChangedData) data);
            }
        } else if (type == ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED) {
            if (data instanceof Integer) {
                //update view
                MutableLiveData2<Integer> liveData = getUICmdLiveData(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED);
                if (liveData != null) {
                    liveData.postValue((Integer) data);
                }
            }
            ret = true;
        } else if (type == ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED) {
            if (data instanceof Integer) {
                MutableLiveData2<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED);
                // Set only while something observes it, so an observer that subscribes later does
                // not get this flag.
                if (liveData != null && liveData.hasActiveObservers()) {
                    liveData.setValue(true);
                }
            }
            ret = true;
        } else if (type == ZmConfUICmdType.ACTION_PREEMPTION_AUDIO) {
            if (data instanceof Integer) {
                int actionTypePreemptionAudio = (Integer) data;
                // Every preemption value except 2 raises the flag; 2 is still reported handled but
                // sends nothing.
                if (actionTypePreemptionAudio != 2) {
                    MutableLiveData2<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.ACTION_PREEMPTION_AUDIO);
                    if (liveData != null) {
                        liveData.setValue(true);
                    }
                }
            }
            ret = true;
        } else if (type == ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED) {
            if (data instanceof Integer) {
                notifyMyAudioStatusChanged((Integer) data);
            }
            ret = true;
        } else if (type == ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED) {
            // The boolean from onMyAudioTypeChanged is ignored; the command counts as handled
            // whatever it returns.
            onMyAudioTypeChanged(subActionType);
            ret = true;
        }
        return ret;
    }

    /**
     * Sends two updates in order: a plain flag on the conference channel, only if it is observed,
     * then the raw status code on the UI-command channel.
     */
    private void notifyMyAudioStatusChanged(int data) {
        MutableLiveData2<Boolean> craLiveData =
                getConfLiveData(ZmConfLiveDataType.IN_FORNT_MY_AUDIO_STATUS_CHANGED);
        if (craLiveData != null && craLiveData.hasActiveObservers()) {
            craLiveData.setValue(true);
        }

        MutableLiveData2<Integer> liveData =
                getUICmdLiveData(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED);
        if (liveData != null) {
            liveData.setValue(data);
        }
    }

    protected boolean onMyAudioTypeChanged(int subActionType) {
        ZMLog.d(getTAG(), "onMyAudioTypeChanged start");
        // Each guard returns false and sends nothing: skipped audio updates, no local user, or no
        // audio status.
        if (MeetingUserUtils.shouldSkipAudioUpdate()) {
            return false;
        }
        CmmUser myself = ConfInstManager.getInstance().getCurrentInst().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }

        // Events for a conference instance other than the current one are ignored.
        if (subActionType != ConfInstManager.getInstance().getCurrentInst().getConfinstType()) {
            ZMLog.d(getTAG(), "onMyAudioTypeChanged confInstType = " + subActionType + ", current confInstType = " + ConfInstManager.getInstance().getDefaultInst().getConfinstType());
            return false;
        }

        long audioType = audioStatus.getAudiotype();

        // The audio type is delivered only while observed, so a type change with no observer is
        // lost.
        MutableLiveData2<Long> craLiveData = getUICmdLiveData(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED);
        if (craLiveData != null && craLiveData.hasActiveObservers()) {
            craLiveData.setValue(audioType);
        }

        return true;
    }


    /**
     * Shows the audio connection status of the active user.
     */
    public void checkAudioConnectStatus() {
        ZMLog.d(getTAG(), "checkAudioConnectStatus start");
        if (this.mConfViewModel == null) {
            return;
        }
        // The active user comes from AvatarViewModel; without that model, or without an active
        // user, nothing is shown.
        AvatarViewModel viewModel = (AvatarViewModel) this.mConfViewModel.getConfModel(AvatarViewModel.class.getName());
        if (viewModel == null) {
            return;
        }
        ActiveUserData instTypeInfo = viewModel.getActiveUser();
        ZMLog.d(getTAG(), "checkAudioConnectStatus start instTypeInfo=" +instTypeInfo);
        if (instTypeInfo == null) {
            return;
        }
        // Users that ConfHelper says to ignore get no status display.
        if (ConfHelper.shouldIgnoreUser(instTypeInfo.getConfInstType(), instTypeInfo.getUserId())) {
            return;
        }
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(instTypeInfo.getConfInstType());
        CmmUser user = confInst.getUserById(instTypeInfo.getUserId());
        ZMLog.d(getTAG(), "checkAudioConnectStatus start user=" +user);
        if (user == null) {
            return;
        }
        // The connection status and the user's screen name are packed into one
        // AudioConnectStatusInfo for the SHOW_AUDIO_CONNECT_STATUS observer.
        int connectStatus = user.getAudioConnectStatus();
        ZMLog.d(getTAG(), user.getScreenName()
                + ": checkAudioConnectStatus, type = " + connectStatus);
        MutableLiveData2<AudioConnectStatusInfo> craLiveData =
                getConfLiveData(ZmConfLiveDataType.SHOW_AUDIO_CONNECT_STATUS);
        if (craLiveData != null) {
            craLiveData.setValue(new AudioConnectStatusInfo(connectStatus, StringUtils.safeString(user.getScreenName())));
        }
    }

    protected void hideCenterRecordStatus() {
        MutableLiveData2<Boolean> liveData = getConfLiveData(ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }


    /**
     * check has permission to unmute audio
     */
    public void checkPermissionAndUnmute() {
        MutableLiveData2<Boolean> craLiveData =
                getConfLiveData(ZmConfLiveDataType.CHECK_PERMISSION_AND_DO_UNMUTE_BY_REQUEST);
        if (craLiveData != null) {
            craLiveData.setValue(true);
        }
    }


    public void checkAudioType() {
        ConfAppProtos.CmmAudioStatus cmmAudioStatus = MeetingUserUtils.getMyAudioStatus(0);
        if (cmmAudioStatus == null) {
            return;
        }
        // Any audio type other than 2 gets an immediate unmute request and stops here. Only type 2
        // goes on to the audio options and the delayed request.
        if (cmmAudioStatus.getAudiotype() != 2L) {
            MeetingUserUtils.requestUnmute(0);
            return;
        }
        // In a view-only meeting the options are not shown, but the delayed unmute below is still
        // scheduled.
        if (!ConfInstManager.getInstance().getDefaultInst().isViewOnlyMeeting()) {
            //要做显示
            showAudioOptions();
        }
        // The earlier request is removed first, so calling this twice in 200 ms leaves a single
        // pending unmute.
        handler.removeCallbacks(resetAudioRunnable);
        handler.postDelayed(resetAudioRunnable, 200);
    }

    public void handleCmdAudioShowAudioSelectionDlg() {
        boolean isCallingOut = false;
        ZMLog.i(getTAG(), "handleCmdAudioShowAudioSelectionDlg");
        MutableLiveData2 selfTelephoneLiveData =
                getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_SELF_TELEPHONE_INFO);
        // With no observer on the self-telephone dialog, nothing is shown at all, not even the
        // no-self-telephone dialog further down.
        if (selfTelephoneLiveData == null || !selfTelephoneLiveData.hasActiveObservers()) {
            return;
        }
        IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
        if (context == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfoProto = context.getMeetingItem();
        if (meetingInfoProto == null) {
            return;
        }
        // With self telephony on, the other teleconference info is shown and the choice below is
        // skipped.
        if (meetingInfoProto.getIsSelfTelephonyOn()) {
            selfTelephoneLiveData.setValue(meetingInfoProto.getOtherTeleConfInfo());
            return;
        }
        // After an automatic call or a cancelled call, no dialog is shown.
        if (ConfDataHelper.getInstance().ismIsAutoCalledOrCanceledCall()) {
            return;
        }
        // isCallingOut stays false when there is no conference view model, and also when
        // AvatarViewModel is missing, after the debug report.
        if (this.mConfViewModel != null) {
            AvatarViewModel avatarViewModel = (AvatarViewModel) this.mConfViewModel.getConfModel(AvatarViewModel.class.getName());
            if (avatarViewModel != null) {
                isCallingOut = avatarViewModel.getAudioCallState().isCallingOut();
            } else {
                DebugUtils.throwNullPointer("handleCmdAudioShowAudioSelectionDlg");
            }
        }
        MutableLiveData2<Boolean> noSelfTelephoneLiveData =
                getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_NO_SELF_TELEPHONE_INFO);
        if (noSelfTelephoneLiveData != null) {
            noSelfTelephoneLiveData.setValue(isCallingOut);
        }
    }

    /**
     * Makes the same choice as handleCmdAudioShowAudioSelectionDlg between the self-telephone info
     * and the no-self-telephone dialog, but without the observer check or the auto-call check.
     */
    public void showAudioOptions() {
        IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
        if (context == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfoProto = context.getMeetingItem();
        if (meetingInfoProto == null) {
            return;
        }
        if (meetingInfoProto.getIsSelfTelephonyOn()) {
            MutableLiveData2 liveData2 =
                    getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_SELF_TELEPHONE_INFO);
            if (liveData2 != null) {
                liveData2.setValue(meetingInfoProto.getOtherTeleConfInfo());
            }
        } else {
            MutableLiveData2<Boolean> liveData =
                    getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_NO_SELF_TELEPHONE_INFO);
            if (liveData != null) {
                boolean isCallingOut = false;
                if (this.mConfViewModel != null) {
                    AvatarViewModel avatarViewModel = (AvatarViewModel) this.mConfViewModel.getConfModel(AvatarViewModel.class.getName());
                    if (avatarViewModel != null) {
                        isCallingOut = avatarViewModel.getAudioCallState().isCallingOut();
                    } else {
                        DebugUtils.throwNullPointer("showAudioOptions");
                    }
                }
                liveData.setValue(isCallingOut);
            }
        }
    }

    public void showAudioSelectionDlg() {
        MutableLiveData2<Boolean> liveData = getConfLiveData(ZmConfLiveDataType.SHOW_AUDIO_SELECTION_DLG);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    public RecordingStatus getRecordingState() {
        // Returns null if the record manager, conference status or conference context is missing;
        // otherwise all five flags are read at the same moment into one RecordingStatus.
        RecordMgr recordMgr = ConfInstManager.getInstance().getCurrentInst().getRecordMgr();
        if (recordMgr == null) {
            return null;
        }
        IDefaultConfStatus confStatusObj = ConfInstManager.getInstance().getConfStatus();
        if (confStatusObj == null) {
            return null;
        }

        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getConfContext();
        if (defaultConfContext == null) {
            return null;
        }
        RecordingStatus confBottomBtn = new RecordingStatus(
                recordMgr.isRecordingInProgress(),
                recordMgr.theMeetingisBeingRecording(),
                confStatusObj.isCMRInConnecting(),
                recordMgr.isCMRPaused(),
                defaultConfContext.isHostOnlyCMREnabled()
        );
        return confBottomBtn;
    }

    public void muteAudio(boolean mute) {
        AudioSessionMgr mgr = ConfInstManager.getInstance().getAudioMgr();
        if (mgr == null) {
            ZMLog.e(getTAG(), "muteAudio: get audioMgr failed");
            return;
        }
        // Muting always calls stopAudio. Unmuting calls startAudio only if the user may unmute
        // themselves; otherwise it asks for the cannot-unmute dialog.
        if (mute) {
            mgr.stopAudio();
        } else {
            //if can not unmute myself, pop out confirm dialog
            if (mgr.canUnmuteMyself()) {
                mgr.startAudio();
            } else {
                MutableLiveData2<Boolean> craLiveData =
                        getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_CANNOT_UNMUTE_DIALOG);
                if (craLiveData != null) {
                    craLiveData.setValue(true);
                }
            }
        }
    }

    public void handleAllowTalk(ActiveUserData instTypeInfo) {
        IConfInst confInst = ConfInstManager.getInstance().getCurrentInst();
        int confInstType = confInst.getConfinstType();
        CmmUser user = confInst.getMyself();
        if (user == null) {
            return;
        }
        // Goes on only when the UserMatcher for the given user's instance says that user is myself
        // in the current instance; a missing matcher means nothing happens.
        UserMatcher audioSessionMgr = ConfInstManager.getInstance().getUserMatcher(instTypeInfo.getConfInstType());
        if (audioSessionMgr != null && audioSessionMgr.isSameUser(confInstType,
                user.getNodeId(), instTypeInfo.getConfInstType(), instTypeInfo.getUserId())) {
            ConfAppProtos.CmmAudioStatus audioStatusObj = user.getAudioStatusObj();
            if (audioStatusObj != null && audioStatusObj.getIsMuted()) {
                //show allow talk dialog
                MutableLiveData2<Boolean> allowTalkLiveData = getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_CONF_ALLOW_TALK_DIALOG);
                if (allowTalkLiveData != null) {
                    allowTalkLiveData.setValue(true);
                }

                //refresh bottom bar
                MutableLiveData2<Boolean> refreshToolbarCmd = getConfLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
                if (refreshToolbarCmd != null) {
                    refreshToolbarCmd.setValue(true);
                }
            }
        }
    }

    private boolean isDrivingMode() {
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        // Reads the mode from the app context parameters, with -1 when the key is absent. 1 means
        // driving mode; -1 falls back to MeetingUserUtils.isDrivingModeEnabled; any other value,
        // for example 0, means not driving even if that setting is on.
        int mode = confContext.getAppContextParams().getInt("drivingMode", -1);
        if (mode == 1 || (mode == -1 && MeetingUserUtils.isDrivingModeEnabled())) {
            return true;
        }
        return false;
    }

    protected boolean onConfStatusChanged(ConfStatusChangedData result) {
        ZMLog.i(getTAG(), "onConfStatusChanged2, result=%s", result.toString());
        // Only commands 117 and 5 are handled. 117 forwards its value to the command channel with
        // the same number; 5 stops audio while in driving mode. Any other command returns false.
        switch (result.getCmd()) {
            case 117:
                MutableLiveData2 craLiveData2 = getConfCmdLiveData(117);
                if (craLiveData2 != null) {
                    craLiveData2.setValue(result.getValue());
                }
                break;
            case 5:
                AudioSessionMgr audioSessionMgr = ConfInstManager.getInstance().getAudioMgr();
                if (isDrivingMode() && audioSessionMgr != null) {
                    audioSessionMgr.stopAudio();
                }
                break;
            default:
                return false;
        }
        return true;
    }


    private void sinkUserAudioStatus(UsersStatusInfo userIds) {
        ZMLog.i(getTAG(), "sinkUserAudioStatus");
        // UI 通知
        MutableLiveData2<Boolean> ConnectStatusCmd = getConfLiveData(ZmConfLiveDataType.AUDIO_STATUS_CHANGED);
        if (ConnectStatusCmd != null) {
            ConnectStatusCmd.postValue(true);
        }

        // Always publishes on user command 10, including when the event came in as command 83.
        MutableLiveData2<UsersStatusInfo> audioStatusCmd = getUserCmdLiveData(10);
        if (audioStatusCmd != null && audioStatusCmd.hasActiveObservers()) {
            ZMLog.i(getTAG(), "sinkUserAudioStatus CMD_AUDIO_STATUS");
            audioStatusCmd.setValue(userIds);
        }
    }


    public boolean handleCommand(int cmd) {
        // 1016 toggles audio forcing unmute. 1015 mutes or unmutes to match the mute-on-entry
        // setting, for example stopAudio when it is on. 1021 runs checkAudioType. Any other
        // command is not handled.
        if (cmd == 1016) {
            toggleAudioState(true);
            return true;
        } else if (cmd == 1015) {
            AudioSessionMgr audioMgr = ConfInstManager.getInstance().getAudioMgr();
            if (audioMgr != null) {
                muteAudio(audioMgr.isMuteOnEntryOn());
            }
            return true;
        } else if (cmd == 1021) {
            checkAudioType();
            return true;
        }
        return false;
    }

    public void toggleAudioState(boolean needUnMute) {
        ZMLog.i(getTAG(), "toggleAudioState");
        ConfAppProtos.CmmAudioStatus cmmAudioStatus = MeetingUserUtils.getMyAudioStatus(0);
        if (cmmAudioStatus == null) {
            return;
        }
        // Audio type 2 shows the audio options and never changes mute. Otherwise needUnMute forces
        // an unmute; without it the current state is flipped, so a muted user (getIsMuted true)
        // gets muteAudio(false). The value reported to MonitorLogReporter is the new mute state.
        if (cmmAudioStatus.getAudiotype() == 2L) {
            showAudioOptions();
        } else {
            if (needUnMute) {
                muteAudio(false);
                MonitorLogReporter.reportMuteToggle(false);
            } else {
                boolean isMute = !cmmAudioStatus.getIsMuted();
                muteAudio(isMute);
                MonitorLogReporter.reportMuteToggle(isMute);
            }
        }
    }

    /**
     * 用户状态改变回调，ui层通过观察liveData更新UI
     */
    @Override
    public boolean onUserStatusChanged(int confInstType, int type, long userId, int vaule) {
        // Returns false even after handling type 57, so callers see this event as unhandled.
        if (super.onUserStatusChanged(confInstType, type, userId, vaule)) {
            return true;
        }
        ZMLog.d(getTAG(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d", confInstType, type, userId, vaule);
        switch (type) {
            case 57: {
                // hide center record status
                hideCenterRecordStatus();

                // 自己的UI更新
                MutableLiveData2<ActiveUserData> mutableLiveData2
                        = getUserCmdLiveData(57);
                if (mutableLiveData2 != null) {
                    mutableLiveData2.setValue(new ActiveUserData(confInstType, userId));
                }
                break;
            }
        }
        return false;
    }



    /**
     * audio status changed
     */
    @Override
    public boolean onUsersStatusChanged(int confInstType, boolean isHost, int cmd, List<Long> userIdList) {
        if (super.onUsersStatusChanged(confInstType, isHost, cmd, userIdList)) {
            return true;
        }
        ZMLog.d(getTAG(), "onUsersStatusChanged instType=%d isLargeGroup=%b userCmd=%d userIds size=%d", confInstType, isHost, cmd, userIdList.size());
        switch (cmd) {
            case 23: {
                // audio type changed
                if (MeetingUserUtils.shouldSkipAudioUpdate()) {
                    return false;
                }
                MutableLiveData2<UsersStatusInfo> audioTypeCmd = getUserCmdLiveData(23);
                if (audioTypeCmd != null && audioTypeCmd.hasActiveObservers()) {
                    audioTypeCmd.setValue(new UsersStatusInfo(confInstType, userIdList));
                }
                break;
            }
            // Commands 10 and 83 both go to sinkUserAudioStatus, which publishes them on the same
            // channels.
            case 10: {
                //audio status changed
                sinkUserAudioStatus(new UsersStatusInfo(confInstType, userIdList));
                break;
            }

            case 83: {
                //audio status changed
                sinkUserAudioStatus(new UsersStatusInfo(confInstType, userIdList));
                break;
            }
            case 13: {
                // hold status changed
                MutableLiveData2<UsersStatusInfo> holdCmd = getUserCmdLiveData(13);
                // The hold-status list is sent only while observed; otherwise the command is still
                // reported handled.
                if (holdCmd != null && holdCmd.hasActiveObservers()) {
                    holdCmd.setValue(new UsersStatusInfo(confInstType, userIdList));
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /** The recording as the status strip shows it. */
    public RecordStatusInfo getRecordStatus() {
        // Returns the RecordingStatus from getRecordingState, which is null when any of its
        // sources is missing.
        return getRecordingState();
    }

    /** My audio changed: the status strip's unmute icon follows (AUDIO_STATUS_CHANGED). */
    public void onAudioStatusChanged() {
        // Uses setValue on AUDIO_STATUS_CHANGED, unlike sinkUserAudioStatus, which posts to the
        // same LiveData.
        getConfLiveData(ZmConfLiveDataType.AUDIO_STATUS_CHANGED).setValue(true);
    }

    /** The status strip shows: the audio connection of the active user is told again. */
    public void refresh() {
        // Sends the active user's audio connection status again by rerunning
        // checkAudioConnectStatus.
        checkAudioConnectStatus();
    }
}
