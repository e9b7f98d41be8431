/*
 * Its one constant has ordinal 0, the message type it stands for.
 */
package us.zoom.module.data.types;

/**
 * The apps (Zapps) messages sent between modules; the ordinal is the message type.
 */
public enum ZmZappMsgType {
    BIND_ZAPPUI_TO_ZAPP
}
