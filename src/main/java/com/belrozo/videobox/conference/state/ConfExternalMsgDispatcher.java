/*
 * Turns selected conference command and user status updates into BridgeMessage objects for the
 * meeting module and hands them to ExternalMsgDispatcher. The class keeps no state beyond its
 * single, eagerly created instance.
 */
package com.belrozo.videobox.conference.state;

import androidx.annotation.NonNull;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.data.model.UserStatusModel;
import us.zoom.module.data.types.ZmMeetingExternalMsgType;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.ExternalMsgDispatcher;

/**
 * 会议状态对外事件分发, 将创建的新消息通过 ExternalMsgDispatcher 分发出去
 */
public class ConfExternalMsgDispatcher {
    private static ConfExternalMsgDispatcher INSTANCE = new ConfExternalMsgDispatcher();

    private ConfExternalMsgDispatcher() {
    }

    public static ConfExternalMsgDispatcher getInstance() {
        return INSTANCE;
    }


    /**
     * Only a command value of 217 produces a message, whose payload is true. Any other command
     * sends nothing, and the method returns true either way.
     */
    public boolean handleAllowShowAnswerStatus(int instType, @NonNull ConfCmdStatusInfo message) {
        if (message.getCmd() == 217) {
            BridgeMessage bridgeMessage = new BridgeMessage(ZmModules.MODULE_MEETING.ordinal(),
                    ZmMeetingExternalMsgType.EXT_MSG_CMD_CONF_ALLOW_SHOW_ANSWER_TO_ALL_STATUS_CHANGED.ordinal(),
                    true);
            ExternalMsgDispatcher.getInstance().sendMessage(bridgeMessage);
        }
        return true;
    }


    /**
     * Statuses 50 and 27 each send the same EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED message, which
     * carries every argument in a UserStatusModel. Other statuses send nothing, and the result is
     * always true.
     */
    public boolean dispatchUserCmd(int instType, int status, long userId, int reason,
            boolean isCoHostChangedNotify) {
        if (status == 50) {
            BridgeMessage bridgeMessage = new BridgeMessage(ZmModules.MODULE_MEETING.ordinal(),
                    ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED.ordinal(),
                    new UserStatusModel(instType, status, userId, reason, isCoHostChangedNotify));
            ExternalMsgDispatcher.getInstance().sendMessage(bridgeMessage);
        } else if (status == 27) {
            BridgeMessage bridgeMessage = new BridgeMessage(ZmModules.MODULE_MEETING.ordinal(),
                    ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED.ordinal(),
                    new UserStatusModel(instType, status, userId, reason, isCoHostChangedNotify));
            ExternalMsgDispatcher.getInstance().sendMessage(bridgeMessage);
        }

        return true;
    }
}
