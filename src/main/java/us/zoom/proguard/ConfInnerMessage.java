/*
 * Adds no fields or behaviour; the constructor passes the type and data straight to ConfInnerMsg.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

/** A message between the meeting's screens ({@link ConfInnerMsg}) under the name the render views' handlers take. */
public class ConfInnerMessage<T> extends ConfInnerMsg<T> {
    public ConfInnerMessage(ZmConfInnerMsgType type, T data) {
        super(type, data);
    }
}
