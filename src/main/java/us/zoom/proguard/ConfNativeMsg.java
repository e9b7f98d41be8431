/*
 * Immutable generic pair of message info and a payload whose type the creator chooses; the
 * one-argument constructor leaves the payload null.
 */
package us.zoom.proguard;

/**
 * A message of the meeting engine for the meeting UI: what it is about and its data.
 */
public class ConfNativeMsg<T> {
    private final ConfNativeMsgInfo msgInfo;
    private final T data;

    public ConfNativeMsg(ConfNativeMsgInfo msgInfo, T data) {
        this.msgInfo = msgInfo;
        this.data = data;
    }

    public ConfNativeMsg(ConfNativeMsgInfo msgInfo) {
        this(msgInfo, null);
    }

    public ConfNativeMsgInfo getMsgInfo() {
        return msgInfo;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // Uses the info's and the data's own toString, and prints data=null when there is no
        // payload.
        return "ConfNativeMsg{msgInfo=" + msgInfo + ", data=" + data + '}';
    }
}
