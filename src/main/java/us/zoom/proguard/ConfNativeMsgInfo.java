/*
 * Immutable key of a native message: the conference instance type and the message type enum, both
 * set once.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

/**
 * What a native conference message is about: the conference instance it comes from and its type.
 */
public class ConfNativeMsgInfo {
    private final int instType;
    private final ZmConfNativeMsgType msgType;

    public ConfNativeMsgInfo(int instType, ZmConfNativeMsgType msgType) {
        this.instType = instType;
        this.msgType = msgType;
    }

    public int getInstType() {
        return instType;
    }

    public ZmConfNativeMsgType getMsgType() {
        return msgType;
    }

    @Override
    public String toString() {
        // Example: instance 1 with type T prints ConfNativeMsgInfo{instType=1, msgType=T}, with
        // the enum printed through its own toString.
        return "ConfNativeMsgInfo{instType=" + instType + ", msgType=" + msgType + '}';
    }
}
