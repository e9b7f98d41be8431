/*
 * Routes conference UI commands and inner messages for the main meeting activity into dialogs. The
 * constructor adds its types to the inherited sets. Attach registers those sets with the two
 * executors and detach removes them, so the handlers are reached only while an activity is
 * attached. handleUICommand mostly schedules named EventActions on the activity's
 * EventTaskManager, and these show the dialog later with the activity passed to run.
 * handleInnerMsg shows or dismisses dialogs directly. The alertDialogs and dialogFragments maps
 * keep one live dialog per type: each show path first removes and dismisses an earlier one of the
 * same type, then stores the new one.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.context.BaseUISession;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.dialog.LiveStreamDialog;
import com.belrozo.videobox.dialog.MultiVanityUrlDialog;
import com.belrozo.videobox.dialog.NdiBroadcastStatusDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.UnreliableVanityUrlDialog;
import com.belrozo.videobox.dialog.VerifyMeetingInfoDialog;
import com.belrozo.videobox.view.ListeningLanguageSelector;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.EventTaskManager;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.AlertDialogMessage;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfInnerMsgExecutor;
import us.zoom.proguard.ConfUICmdExecutor;
import us.zoom.proguard.MoveGrResultInfo;
import us.zoom.proguard.RecordControlDialog;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class MainDialogSession extends BaseDialogSession {

    private static final String TAG = "ZmConfMainDialogSession";

    /**
     * Only fills the inherited type sets. Nothing is registered with the executors until attach
     * runs.
     */
    public MainDialogSession(ConfUICmdExecutor uiCmdExecutor,
            ConfInnerMsgExecutor confInnerMsgExecutor) {
        super(uiCmdExecutor, confInnerMsgExecutor);
        uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
        uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS);
        uiCmdTypes.add(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL);
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT);

        innerMsgTypes.add(ZmConfInnerMsgType.MODE_VIEW_CHANGED);
        innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
    }

    /**
     * Shows the reminder only when the attached activity is active and ConfHelper does not ask to
     * skip it. A reminder still open from an earlier call is dismissed first, so only the newest
     * one is tracked under RECORDING_REMINDER_DIALOG.
     */
    private void showRecordingReminder() {
        if (this.mActivity != null && this.mActivity.isActive()) {
            if (ConfHelper.shouldSkipRecordingReminder()) {
                return;
            }
            ZmDialogFragmentType type = ZmDialogFragmentType.RECORDING_REMINDER_DIALOG;
            BaseDialogFragment dialog = this.dialogFragments.remove(type);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            BaseDialogFragment instance = RecordingReminderDialog.newInstance();
            instance.show(this.mActivity.getSupportFragmentManager(), RecordingReminderDialog.class.getName());
            this.dialogFragments.put(type, instance);
        }
    }

    /**
     * Defers the cloud recording timeout alert through addTask under the name sinkCMRStartTimeOut.
     * The alert is then built with the ZMActivity that is handed to run when the task executes.
     */
    private void showCmrStartTimeOutDialog() {
        if (this.mActivity == null) {
            return;
        }
        ZMActivity act = this.mActivity;
        EventTaskManager eventTaskManager = act.getNonNullEventTaskManagerOrThrowException();
        eventTaskManager.addTask("sinkCMRStartTimeOut", new EventAction("sinkCMRStartTimeOut") {
            @Override
            public void run(IUIElement iUIElement) {
                if (iUIElement instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity) iUIElement;
                    ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(zmActivity)
                            .setMessageResource(R.string.zm_record_msg_start_cmr_timeout)
                            .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setDisplayFlag(true);

                    // Goes through showAlertDialog, so a timeout alert that is already showing is
                    // replaced instead of stacked.
                    MainDialogSession.this.showAlertDialog(
                            new AlertDialogMessage(builder, ZmAlertDialogType.CMR_TIMEOUT_MESSAGE));
                } else {
                    // Any UI element that is not a ZMActivity is reported to DebugUtils instead of
                    // getting an alert.
                    DebugUtils.throwNullPointer("ZmConfMainDialogSession sinkCMRStartTimeOut");
                }
            }
        });
    }

    /**
     * Unlike the timeout path, this uses queueTask with a false flag. When the task runs, it looks
     * up the Dialog session for that activity in UISessionManager instead of using this instance.
     * The reminder therefore goes to whichever MainDialogSession is bound to the activity at run
     * time.
     */
    private void requestRecordingReminder() {
        ZMLog.i(TAG, "sinkReminderRecording");
        if (this.mActivity == null) {
            return;
        }
        EventTaskManager eventTaskManager = this.mActivity.getNonNullEventTaskManagerOrThrowException();
        eventTaskManager.queueTask("sinkReminderRecording", new EventAction("sinkReminderRecording") {
            @Override
            public void run(IUIElement iUIElement) {
                if (iUIElement instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity) iUIElement;
                    BaseUISession uiSession = UISessionManager.getInstance()
                            .getUISession(zmActivity, ZmUISessionType.Dialog);
                    if (uiSession instanceof MainDialogSession) {
                        ((MainDialogSession) uiSession).showRecordingReminder();
                    } else {
                        DebugUtils.throwNullPointer("ZmConfMainDialogSession sinkReminderRecording");
                    }
                }
            }
        }, false);
    }

    /**
     * Undoes attach. After the base detach, it unregisters this session's command and message
     * types so the executors stop routing to it. A missing executor is reported to
     * DebugUtils.throwNullPointer.
     */
    @Override
    public void detach(ZMActivity activity) {
        super.detach(activity);
        if (this.mUICmdExecutor != null) {
            this.mUICmdExecutor.removeConfUICommands(this, uiCmdTypes);
        } else {
            DebugUtils.throwNullPointer("removeConfUICommands");
        }

        if (this.mInnerMsgExecutor != null) {
            this.mInnerMsgExecutor.removeConfInnerMsgTypes(this, innerMsgTypes);
        } else {
            DebugUtils.throwNullPointer("removeConfInnerMsgTypes");
        }
    }

    /**
     * Returns true for its four own message types even when the payload has the wrong type, so
     * those types never reach the base handler. Only SHOW_DIALOG_FRAGMENT can return false, and
     * only when no active activity is attached.
     */
    @Override
    public <T> boolean handleInnerMsg(ConfInnerMsg<T> innerMsg) {
        ZMLog.d(getClass().getName(),
                "handleInnerMsg cmd=%s mActivity=" + this.mActivity,
                innerMsg.toString());
        final ZmConfInnerMsgType cmd = innerMsg.getType();
        final T data = innerMsg.getData();

        if (cmd == ZmConfInnerMsgType.SHOW_ALERT_DIALOG) {
            if (data instanceof AlertDialogMessage) {
                // There is no activity check here, because the dialog is created from the builder
                // carried in the message.
                showAlertDialog((AlertDialogMessage) data);
            }
            return true;
        } else if (cmd == ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT) {
            if (this.mActivity == null || !this.mActivity.isActive()) {
                return false;
            }
            if (data instanceof ZmDialogFragmentType) {
                final ZmDialogFragmentType type = (ZmDialogFragmentType) data;
                // Any dialog of the same type is taken out of the map and dismissed before a new
                // one is shown. For example, a second RecordControl request closes the first.
                final BaseDialogFragment dialog = this.dialogFragments.remove(type);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Types other than the four below only get the dismissal above and show nothing
                // new.
                if (type == ZmDialogFragmentType.RecordControl) {
                    FragmentManager fm = this.mActivity.getSupportFragmentManager();
                    BaseDialogFragment instance = RecordControlDialog.show(fm);
                    this.dialogFragments.put(type, instance);
                } else if (type == ZmDialogFragmentType.LiveStreamDialog) {
                    BaseDialogFragment instance = LiveStreamDialog.show(this.mActivity);
                    this.dialogFragments.put(type, instance);
                } else if (type == ZmDialogFragmentType.LanguageInterpretationDialog) {
                    // The language selector is shown but not stored in dialogFragments, so a later
                    // request for this type has nothing to dismiss.
                    ListeningLanguageSelector.show(this.mActivity);
                } else if (type == ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED) {
                    BaseDialogFragment instance = NdiBroadcastStatusDialog.show(this.mActivity);
                    this.dialogFragments.put(type, instance);
                }
            }
            return true;
        } else if (cmd == ZmConfInnerMsgType.MODE_VIEW_CHANGED) {
            if (data instanceof ZmConfViewMode) {
                // Switching to SILENT_VIEW closes an open recording reminder. Other view modes
                // leave it alone.
                if (data == ZmConfViewMode.SILENT_VIEW) {
                    ZmDialogFragmentType type = ZmDialogFragmentType.RECORDING_REMINDER_DIALOG;
                    BaseDialogFragment dialog = this.dialogFragments.remove(type);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
            return true;
        } else if (cmd == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
            // Entering or leaving driver mode closes the bandwidth-limit video alert if one is
            // tracked. It is a no-op otherwise.
            dismissAlertDialog(ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO);
            return true;
        }
        return super.handleInnerMsg(innerMsg);
    }

    /**
     * Returns false without looking at the command when no activity is attached. Each of the three
     * join-confirmation commands schedules a named task and returns true. CONF_CMD_STATUS_CHANGED
     * returns true only for statuses 91 and 50. The backstage result always falls through to the
     * base handler, even after it requests a reminder.
     */
    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd) {
        ZMLog.d(getClass().getName(),
                "handleUICommand cmd=%s mActivity=" + this.mActivity,
                cmd.toString());
        if (this.mActivity == null) {
            return false;
        }
        ZmConfUICmdType type = cmd.getCmdInfo().getType();
        T data = cmd.getData();
        if (type == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO) {
            final ZMActivity act = this.mActivity;
            EventTaskManager eventTaskManager = act.getNonNullEventTaskManagerOrThrowException();
            // The activity captured in act only supplies the task manager. The dialog is shown
            // with the element passed to run.
            eventTaskManager.addTask("sinkJoinConfVerifyMeetingInfo", new EventAction("sinkJoinConfVerifyMeetingInfo") {
                @Override
                public void run(IUIElement iUIElement) {
                    if (iUIElement instanceof ZMActivity) {
                        VerifyMeetingInfoDialog.show((ZMActivity) iUIElement);
                    }
                }
            });
            return true;
        } else if (type == ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS) {
            final ZMActivity act = this.mActivity;
            EventTaskManager eventTaskManager = act.getNonNullEventTaskManagerOrThrowException();
            eventTaskManager.addTask("sinkJoinConfConfirmMultiVanityURLs", new EventAction("sinkJoinConfConfirmMultiVanityURLs") {
                @Override
                public void run(IUIElement iUIElement) {
                    if (iUIElement instanceof ZMActivity) {
                        FragmentManager fm = ((ZMActivity) iUIElement).getSupportFragmentManager();
                        MultiVanityUrlDialog.show(fm);
                    } else {
                        DebugUtils.throwNullPointer("ZmConfMainDialogSession JB_CONFIRM_MULTI_VANITY_URLS");
                    }
                }
            });
            return true;
        } else if (type == ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL) {
            final ZMActivity act = this.mActivity;
            EventTaskManager eventTaskManager = act.getNonNullEventTaskManagerOrThrowException();
            eventTaskManager.addTask("sinkJoinConfConfirmUnreliableVanityURL", new EventAction("sinkJoinConfConfirmUnreliableVanityURL") {
                @Override
                public void run(IUIElement iUIElement) {
                    if (iUIElement instanceof ZMActivity) {
                        // The confirm info is read when the task runs. If no conference context
                        // exists at that point, nothing is shown.
                        IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
                        if (context == null) {
                            return;
                        }
                        CustomizeInfo confirmInfo = context.getJoinMeetingConfirmInfo();
                        FragmentManager fm = ((ZMActivity) iUIElement).getSupportFragmentManager();
                        UnreliableVanityUrlDialog.show(fm, confirmInfo);
                    } else {
                        DebugUtils.throwNullPointer("ZmConfMainDialogSession JB_CONFIRM_UNRELIABLE_VANITY_URL");
                    }
                }
            });
            return true;
        } else if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfCmdStatusInfo) {
                // Status values other than 91 and 50 leave this branch and reach
                // super.handleUICommand.
                int status = ((ConfCmdStatusInfo) data).getCmd();
                // 91: recording reminder, 50: cloud recording start timed out
                if (status == 91) {
                    requestRecordingReminder();
                    return true;
                } else if (status == 50) {
                    showCmrStartTimeOutDialog();
                    return true;
                }
            }
        } else if (type == ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT) {
            if ((data instanceof MoveGrResultInfo)) {
                MoveGrResultInfo followResult = (MoveGrResultInfo) data;
                boolean isBo = followResult.isBo();
                // A reminder is requested only for a successful result that is not flagged isBo,
                // and only when RecordMgr reports that the disclaimer prompt is needed.
                if (!isBo && followResult.isSuccess()) {
                    RecordMgr recordMgr = ConfInstManager.getInstance().getConfInst().getRecordMgr();
                    if (recordMgr != null) {
                        boolean needPromptRecording = recordMgr.needPromptRecordingDisclaimer();
                        if (needPromptRecording) {
                            requestRecordingReminder();
                        }
                    }
                }
            }
        }

        return super.handleUICommand(cmd);
    }

    /**
     * Only logs and defers to the base class. The format consumes statusCode, userId and
     * userAction; confStatus is not logged.
     */
    @Override
    public boolean onUserStatusChanged(int confStatus, int statusCode, final long userId, int userAction) {
        ZMLog.d(getClass().getName(),
                "onUserStatusChanged cmd=%d userId=%d userAction=%d",
                statusCode, userId, userAction);
        return super.onUserStatusChanged(confStatus, statusCode, userId, userAction);
    }

    /**
     * The base attach runs first. The type sets filled in the constructor are then registered, so
     * routing to this session starts only after attach.
     */
    @Override
    public void attach(ZMActivity activity, ZmContextGroupSessionType type) {
        super.attach(activity, type);
        if (this.mUICmdExecutor != null) {
            this.mUICmdExecutor.addConfUICommands(this, uiCmdTypes);
        } else {
            DebugUtils.throwNullPointer("addConfUICommands");
        }

        if (this.mInnerMsgExecutor != null) {
            this.mInnerMsgExecutor.addConfInnerMsgTypes(this, innerMsgTypes);
        } else {
            DebugUtils.throwNullPointer("addConfInnerMsgTypes");
        }
    }

    /**
     * Replaces any tracked alert of the same type. The old alert is removed and dismissed if it is
     * still showing, then a fresh dialog is created from the message's builder, shown and stored
     * under that type.
     */
    private void showAlertDialog(AlertDialogMessage alertMessage) {
        ZoomAlertDialog d = alertDialogs.remove(alertMessage.getType());
        if (d != null && d.isShowing()) {
            d.dismiss();
        }

        d = alertMessage.getBuilder().create();
        d.show();
        alertDialogs.put(alertMessage.getType(), d);
    }

    /**
     * The entry is removed even when the dialog is no longer showing, so stale entries do not stay
     * in the map. An untracked type is a no-op.
     */
    private void dismissAlertDialog(ZmAlertDialogType type) {
        ZoomAlertDialog d = alertDialogs.remove(type);
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
