/*
 * Since the ordinal is the message type, the order of these constants must not change.
 */
package us.zoom.module.data.types;

/**
 * The meeting messages sent between modules; the ordinal is the message type.
 */
public enum ZmMeetingExternalMsgType {
    EXT_MSG_CMD_CONF_ALLOW_SHOW_ANSWER_TO_ALL_STATUS_CHANGED,
    EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED,
    EXT_MSG_USER_CMD_USER_ASSIGNCOHOST
}
