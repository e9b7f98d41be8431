package us.zoom.proguard;

/**
 * A ConfNativeMsg, under the name its sender builds it by.
 */
public class ConfNativeMessage<T> extends ConfNativeMsg<T> {

    public ConfNativeMessage(ConfNativeMsgInfo msgInfo, T data) {
        super(msgInfo, data);
    }

    public ConfNativeMessage(ConfNativeMsgInfo msgInfo) {
        super(msgInfo);
    }
}
