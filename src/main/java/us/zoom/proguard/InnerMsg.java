/*
 * An immutable typed message: a ZmConfInnerMsgType and a payload of type T, both fixed in the
 * constructor.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

/** A message between the meeting's screens: its type and data. */
public class InnerMsg<T> {
    private final ZmConfInnerMsgType msgType;
    private final T data;

    public InnerMsg(ZmConfInnerMsgType msgType, T data) {
        this.msgType = msgType;
        this.data = data;
    }

    public ZmConfInnerMsgType getMsgType() {
        return msgType;
    }

    public T getData() {
        return data;
    }

    /**
     * getType and getValue return the same fields as getMsgType and getData, so either pair of
     * names gives identical results.
     */
    public ZmConfInnerMsgType getType() {
        return msgType;
    }

    public T getValue() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the type and the payload through their own toString, and a null in either prints
        // as null; for example, "InnerMsg{X, null}".
        return "InnerMsg{" + msgType + ", " + data + "}";
    }
}
