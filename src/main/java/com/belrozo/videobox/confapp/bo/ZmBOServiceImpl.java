/*
 * Breakout-room module service. Most calls are passed straight to the ZmBOMgr singleton, while
 * onMessageReceived routes bridge messages by module and command type. Meeting-module messages
 * about a cohost assignment or a breakout moderator change are handed to a static listener list
 * when they carry a UserStatusModel. Breakout-module messages show either a help-notified toast or
 * the countdown text. createModule returns null, so no module object comes from here.
 */
package com.belrozo.videobox.confapp.bo;

import android.content.Context;
import android.widget.Toast;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.api.bo.IZmBOService;
import us.zoom.module.data.model.UserStatusModel;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.module.data.types.ZmMeetingExternalMsgType;
import us.zoom.proguard.BOHelper;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

public class ZmBOServiceImpl implements IZmBOService {

    private static final String TAG = "ZmBOServiceImpl";

    /**
     * Static, so every instance shares it. Listeners are called in list order and stay referenced
     * until unregistered.
     */
    private static ArrayList<IBOExternalEvent> mBOExternalListener = new ArrayList<>();

    @Override
    public IModule createModule(ZmMainboardType zmMainboardType) {
        return null;
    }

    @Override
    public String getModuleName() {
        return ZmModules.MODULE_BO.toString();
    }

    @Override
    public void observe(Context context) {
        ZmBOMgr.getInstance().addObserve(context);
    }

    @Override
    public void removeObserve(Context context) {
        ZmBOMgr.getInstance().removeObserve(context);
    }

    @Override
    public boolean endAllBO() {
        return ZmBOMgr.getInstance().endAllBO();
    }

    @Override
    public void onClickJoinBO() {
        ZMLog.d(TAG, "onClickJoinBO: ");
        // When choosing is allowed the selector is shown. Otherwise the room from
        // BOHelper.getBOObject(1) is joined by its id, and a null result does nothing.
        if (BOHelper.canChooseBORoom()) {
            ZmBOMgr.getInstance().showBORoomSelectFragment();
        } else {
            BOObject boObject = BOHelper.getBOObject(1);
            if (boObject != null) {
                BOHelper.joinBO(boObject.getBID(), 0);
            }
        }
    }

    @Override
    public void requestForHelp() {
        ZMLog.d(TAG, "requestForHelp: ");
        ZmBOMgr.getInstance().askForBOHelp();
    }

    @Override
    public void closeAllBOUI() {
        ZMLog.d(TAG, "closeAllBOUI: ");
        ZmBOMgr.getInstance().closeAllBOUI();
    }

    @Override
    public <T> void onMessageReceived(BridgeMessage<T> bridgeMessage) {
        // Messages from the meeting module, the breakout-room tip that my help request reached the host and my room's time left.
        if (bridgeMessage.getModuleType() == ZmModules.MODULE_MEETING.ordinal()) {
            // Every meeting-module command goes to handleMeetingMsg, which filters them.
            handleMeetingMsg(bridgeMessage.getCommandType(), bridgeMessage.getData());
        } else if (bridgeMessage.getModuleType() == ZmModules.MODULE_BO.ordinal()
                && bridgeMessage.getCommandType() == ZmBOExternalMsgType.EXT_MSG_BO_SHOW_TIP_BO_HELP_REQUEST_NOTIFIED.ordinal()) {
            // my help request reached the host: the tip tells me so
            ZmToast.show(VideoBoxApplication.getNonNullInstance(), R.string.zm_bo_msg_help_request_notified, Toast.LENGTH_LONG);
        } else if (bridgeMessage.getModuleType() == ZmModules.MODULE_BO.ordinal()
                && bridgeMessage.getCommandType() == ZmBOExternalMsgType.EXT_MSG_BO_COUNTDOWN.ordinal()) {
            // The payload becomes text through String.valueOf, so a null payload shows as "null".
            ZmBOMgr.getInstance().showTimeLeft(String.valueOf(bridgeMessage.getData()));
        }
    }

    private <T> void handleMeetingMsg(int cmd, T data) {
        ZMLog.d(TAG, "handleMeetingMsg() called with: cmd = [" + cmd + "], data = [" + data + "]");
        // If this call returns, the instanceof check below is false for null, so no listener runs.
        if (data == null) {
            DebugUtils.throwNullPointer("handlePollingMsg invalid Data");
        }

        // Only these two commands with a UserStatusModel payload are relayed. Any other command is
        // ignored.
        if ((cmd == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_USER_ASSIGNCOHOST.ordinal() || cmd == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED.ordinal()) && data instanceof UserStatusModel) {
            for (IBOExternalEvent externalEvent : mBOExternalListener) {
                externalEvent.onUserStatusChanged((UserStatusModel) data);
            }
        }
    }

    public static void registerExternalListener(IBOExternalEvent externalEvent) {
        // Removing first keeps each listener in the list once and moves a re-registered one to the
        // end. For example, [A, B] becomes [B, A] after registering A.
        mBOExternalListener.remove(externalEvent);
        mBOExternalListener.add(externalEvent);
    }

    public static void unregisterExternalListener(IBOExternalEvent externalEvent) {
        // Removing a listener that was never registered leaves the list unchanged.
        mBOExternalListener.remove(externalEvent);
    }
}
