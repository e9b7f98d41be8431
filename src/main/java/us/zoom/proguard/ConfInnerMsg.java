/*
 * Renames the base accessors: getType returns getMsgType and getValue returns getData, so both
 * pairs of names read the same stored values.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

/** A message between the meeting's screens (an InnerMsg) as the UI sessions read it: its type and data. */
public class ConfInnerMsg<T> extends InnerMsg<T> {
    public ConfInnerMsg(ZmConfInnerMsgType type, T data) {
        super(type, data);
    }

    public ZmConfInnerMsgType getType() {
        return getMsgType();
    }

    public T getValue() {
        return getData();
    }
}
