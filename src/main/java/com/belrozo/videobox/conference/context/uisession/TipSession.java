/*
 * Shows transient tips in the conference UI for two events: a live stream that fails to start,
 * reported as command status 54, and a submitted poll vote, detected through an activity result.
 * The command and message type sets are static and filled once in the static block, so all
 * instances register the same types. Attach registers these sets with the two executors and detach
 * removes them. handleUICommand turns status 54 into a queued EventAction that builds the tip text
 * when it runs. onActivityResult shows its tip directly and also sends an ANNOUNCE_TEXT_IN_UI
 * inner message.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.content.Intent;

import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.view.tips.TipHelper;

import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.EventTaskManager;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.AnnounceText;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfInnerMsgExecutor;
import us.zoom.proguard.ConfUICmdExecutor;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class TipSession extends BaseTipSessionBase {

    private static final String TAG = "ZmTipSession";

    /**
     * These sets are static, unlike the per-instance sets of BaseDialogSession, so every
     * TipSession instance shares and registers the same types.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    static {
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    public TipSession(ConfUICmdExecutor uiCmdExecutor,
                      ConfInnerMsgExecutor confInnerMsgExecutor) {
        super(uiCmdExecutor, confInnerMsgExecutor);
    }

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

    @Override
    public <T> boolean handleInnerMsg(ConfInnerMsg<T> innerMsg) {
        ZMLog.d(getClass().getName(),
                "handleInnerMsg cmd=%s mActivity=" + this.mActivity,
                innerMsg.toString());

        // SHOW_MESSAGE_TIP is claimed whenever an activity is attached, but nothing is shown here.
        // With no activity it returns false without reaching the base handler.
        if (innerMsg.getType() == ZmConfInnerMsgType.SHOW_MESSAGE_TIP) {
            return this.mActivity != null;
        }

        return super.handleInnerMsg(innerMsg);
    }

    /**
     * Unlike the dialog sessions, this method does not check mActivity; that check happens in
     * showLiveStreamStartFailTip. Status 54 therefore returns true even when no activity is
     * attached.
     */
    @Override
    public <T> boolean handleUICommand(UICommand<T> cmd) {
        ZMLog.d(getClass().getName(),
                "handleUICommand cmd=%s",
                cmd.toString());

        ZmConfUICmdType type = cmd.getCmdInfo().getType();
        T data = cmd.getData();
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfCmdStatusInfo) {
                final ConfCmdStatusInfo statusMsg = (ConfCmdStatusInfo) data;
                int status = statusMsg.getCmd();
                // 54: live stream failed to start, the stream index is carried as the result
                if (status == 54) {
                    // getRet is cast to int before it is used as the stream index.
                    showLiveStreamStartFailTip((int) statusMsg.getRet());
                    return true;
                }
            }
        }

        return super.handleUICommand(cmd);
    }

    private void showLiveStreamStartFailTip(final int streamIndex) {
        ZMLog.i(TAG, "sinkLiveStreamStartTimeOut");
        if (this.mActivity == null) {
            return;
        }
        // Uses getEventTaskManager and checks the result for null. When no task manager is
        // available, the tip is skipped without a report.
        EventTaskManager eventTaskManager = this.mActivity.getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.queueTask(new EventAction("sinkLiveStreamStartTimeOut") {
                @Override
                public void run(IUIElement iUIElement) {
                    if (iUIElement instanceof ZMActivity) {
                        ZMActivity activity = (ZMActivity) iUIElement;
                        IDefaultConfStatus confStatus = ConfInstManager.getInstance().getConfStatus();
                        if (confStatus == null) {
                            return;
                        }

                        // A null or empty channel name becomes an empty string so the formatted
                        // message still builds. For example, a stream index with no channel name
                        // gives the failure text with a blank name.
                        String displayName = confStatus.getLiveChannelsName(streamIndex);
                        if (StringUtils.isEmptyOrNull(displayName)) {
                            displayName = "";
                        }
                        // Webinars and meetings use different string resources, each formatted
                        // with the same channel name.
                        final String msg = ConfHelper.isWebinar()
                                ? activity.getString(R.string.zm_alert_live_streaming_failed, displayName)
                                : activity.getString(R.string.zm_alert_live_streaming_meeting_failed_336019, displayName);

                        // The tip is keyed by the enum name of TIP_LIVE_STREAM_START_FAIL.
                        TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_LIVE_STREAM_START_FAIL.name())
                                .setMessage(msg)
                                .build();

                        TipHelper.show(activity.getSupportFragmentManager(), tipParams);
                    } else {
                        DebugUtils.throwNullPointer("ZmTipSession sinkLiveStreamStartTimeOut");
                    }
                }
            });
        }
    }

    /**
     * Returns false with no activity attached, without consulting the base class. Only a RESULT_OK
     * for request 1011 is consumed; any other pair of codes goes to the base class.
     */
    @Override
    public boolean onActivityResult(ZMActivity activity, int requestCode, int resultCode, Intent data) {
        if (this.mActivity == null) {
            return false;
        }
        // 1011: the polling vote has been submitted
        if (resultCode == ZMActivity.RESULT_OK && requestCode == 1011) {
            TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_VOTE_SUBMITTED.name())
                    .setMessage(activity.getString(R.string.zm_msg_polling_submit_233656))
                    .setIcon(R.drawable.zm_ic_tick)
                    .build();
            TipHelper.show(this.mActivity.getSupportFragmentManager(), tipParams);

            // Besides the visual tip, sends an announcement inner message with the vote-submitted
            // string, which UISessionManager routes for the given activity.
            UISessionManager.getInstance().sendInnerMsg(activity,
                    new ConfInnerMsg(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI,
                            new AnnounceText(0, R.string.zm_polling_msg_vote_submited)));
            return true;
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }
}
