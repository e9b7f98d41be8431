/*
 * Turns conference command events into spoken accessibility announcements. Attaching subscribes
 * two observers to the conference view model's user-command and conference-command LiveData. Each
 * observer forwards a command code and a number to a dispatcher, which exits unless an activity is
 * still attached and accessibility is enabled. User commands 41 and 42 announce by screen name
 * that a participant raised or lowered a hand. Conference command 90 announces the recording
 * state, but only when it differs from the last state remembered in a RecordStatusModel; every
 * announcement is spoken through the window's decor view.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.RecordStatusModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserCmdInfo;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class AccessibilityUIProxy extends BaseUIProxy {

    /**
     * Forwards the user id, not a result code, as the dispatcher's second argument; a null value
     * is reported and dropped.
     */
    private Observer<UserCmdInfo> userCmdObserver = new Observer<UserCmdInfo>() {
        @Override
        public void onChanged(UserCmdInfo info) {
            if (info == null) {
                DebugUtils.throwNullPointer("mUserCmdObserver");
                return;
            }
            processSpokenAccessibilityForUserCmd(info.getCmd(), info.getUserId());
        }
    };

    /**
     * Forwards the command code and its result code; a null value is reported and dropped.
     */
    private Observer<ConfCmdStatusInfo> confCmdObserver = new Observer<ConfCmdStatusInfo>() {
        @Override
        public void onChanged(ConfCmdStatusInfo info) {
            if (info == null) {
                DebugUtils.throwNullPointer("mConfCmdObserver");
                return;
            }
            processSpokenAccessibilityForConfCmd(info.getCmd(), info.getRet());
        }
    };

    @Override
    public void attach(ZMActivity activity) {
        // Must run first: the base attach stores the weak activity reference that each later
        // announcement reads back through getActivity.
        super.attach(activity);

        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        // Without a conference view model nothing is bound and the proxy stays silent, with no
        // report.
        if (viewModel == null) {
            return;
        }
        MutableLiveData2 userCmdLiveData = viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_USER_CMD);
        if (userCmdLiveData != null) {
            // Bound through liveDataBinder, which BaseUIProxy.detach clears in
            // onUnregisterObservers, so this binding lasts from attach to detach.
            liveDataBinder.bind(userCmdLiveData, userCmdLiveData.addObserver(userCmdObserver));
        } else {
            DebugUtils.throwNullPointer("attach");
        }
        MutableLiveData2 confCmdLiveData = viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_CONF_CMD);
        if (confCmdLiveData != null) {
            liveDataBinder.bind(confCmdLiveData, confCmdLiveData.addObserver(confCmdObserver));
        } else {
            DebugUtils.throwNullPointer("attach");
        }
    }

    /**
     * The parameter named ret holds the id of the user whose hand changed; any command other than
     * 41 or 42 falls through the switch and is ignored.
     */
    protected void processSpokenAccessibilityForUserCmd(int cmd, long ret) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!AccessibilityUtils.isAccessibilityEnabled(activity)) {
            return;
        }
        // 41 announces a raised hand, 42 a lowered hand
        switch (cmd) {
            case 41:
                Window window = activity.getWindow();
                // Without a window there is no view to announce from, so the event is dropped.
                if (window == null) {
                    return;
                }
                announceRaisedHand(window.getDecorView(), ret, true);
                break;
            case 42:
                Window window1 = activity.getWindow();
                if (window1 == null) {
                    return;
                }
                announceRaisedHand(window1.getDecorView(), ret, false);
                break;
        }
    }

    /**
     * Only command 90 is handled; ret is used solely in the log line, which is written after the
     * announcement attempt.
     */
    protected void processSpokenAccessibilityForConfCmd(int cmd, long ret) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!AccessibilityUtils.isAccessibilityEnabled(activity)) {
            return;
        }

        switch (cmd) {
            case 90:
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                announceRecordingStatus(window.getDecorView());
                ZMLog.i(getLogTag(),"processSpokenAccessibilityForConfCmd, cmd=%d, ret=%d", cmd, ret);
                break;
        }
    }

    private void announceRecordingStatus(View root) {
        RecordMgr recordMgr = ConfInstManager.getInstance().getDefaultConfInst().getRecordMgr();
        if (recordMgr == null) {
            return;
        }
        IDefaultConfStatus confStatusObj = ConfInstManager.getInstance().getConfStatus();
        if (confStatusObj == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Example of the text chosen: in progress and isCMRInConnecting true gives "preparing"; in
        // progress and isCMRPaused gives "paused", else "recording"; not in progress gives
        // "started" if theMeetingisBeingRecording, else "stopped".
        boolean isRecording = recordMgr.theMeetingisBeingRecording();
        boolean isInRecording = recordMgr.isRecordingInProgress();
        String recordStatus = "";
        if (isInRecording) {
            if (confStatusObj.isCMRInConnecting()) {
                recordStatus = activity.getString(R.string.zm_record_status_preparing);
            } else {
                recordStatus = activity.getString(recordMgr.isCMRPaused() ?
                        R.string.zm_record_status_paused : R.string.zm_record_status_recording);
            }
        } else {
            recordStatus = activity.getString(isRecording ? R.string.zm_accessibility_record_started_23040 : R.string.zm_accessibility_record_stoped_23040);
        }
        RecordStatusModel model = (RecordStatusModel) ConfViewModelProvider.getInstance().getViewModel(activity, RecordStatusModel.class.getName());
        if (model == null) {
            return;
        }
        // Seeding with the stopped text keeps the first check silent when nothing is being
        // recorded, since the two strings then match.
        if (StringUtils.isEmptyOrNull(model.getLastRecordStatus())) {
            model.setLastRecordStatus(activity.getString(R.string.zm_accessibility_record_stoped_23040));
        }
        // Example: last status "recording" and now paused, so the texts differ and the new one is
        // stored and announced; a second paused event finds the same text and returns here.
        if (StringUtils.isSameString(model.getLastRecordStatus(), recordStatus)) {
            return;
        }
        // Stored before the voice-notification check, so a change that is not spoken below still
        // counts as the last status and won't be announced later.
        model.setLastRecordStatus(recordStatus);
        IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
        // The spoken announcement is skipped when there is no conference context or
        // isPlayRecordVoiceNoti is true.
        if (confContext == null || confContext.isPlayRecordVoiceNoti()) {
            return;
        }
        AccessibilityUtils.announceEvent(root, recordStatus, false);
    }


    /**
     * Looks the user up by id; an unknown user or an empty screen name gives no announcement.
     * raise picks the raised-hand text, otherwise the lower-hand description, each formatted with
     * the screen name.
     */
    private void announceRaisedHand(View root, long uid, boolean raise) {
        CmmUser user = ConfInstManager.getInstance().getUserList().getUserById(uid);
        if (user == null) {
            return;
        }
        String screenName = user.getScreenName();
        if (StringUtils.isEmptyOrNull(screenName)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        AccessibilityUtils.announceEvent(root, raise ? activity.getString(R.string.zm_accessibility_someone_raised_hand_23051, screenName)
                : activity.getString(R.string.zm_description_msg_xxx_lower_hand, screenName), false);
    }

    @Override
    protected String getLogTag() {
        return "ZmConfAccessibilityUIProxy";
    }

}
