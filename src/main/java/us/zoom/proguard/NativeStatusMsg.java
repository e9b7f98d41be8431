/*
 * Adds no state or behaviour; both constructors pass their arguments straight to ConfNativeMsg,
 * with or without a data payload.
 */
package us.zoom.proguard;

/**
 * A ConfNativeMsg, under the name its sender builds it by.
 */
public class NativeStatusMsg<T> extends ConfNativeMsg<T> {

    public NativeStatusMsg(ConfNativeMsgInfo msgInfo, T data) {
        super(msgInfo, data);
    }

    public NativeStatusMsg(ConfNativeMsgInfo msgInfo) {
        super(msgInfo);
    }
}
