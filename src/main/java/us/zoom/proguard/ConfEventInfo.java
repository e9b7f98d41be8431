package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

/**
 * The ConfNativeMsgInfo of a native message, under the name its sender builds it by.
 */
public class ConfEventInfo extends ConfNativeMsgInfo {

    public ConfEventInfo(int instType, ZmConfNativeMsgType msgType) {
        super(instType, msgType);
    }
}
