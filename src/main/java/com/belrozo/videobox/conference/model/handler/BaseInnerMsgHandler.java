/*
 * Lets a subclass handle every message between screens as a ConfInnerMessage. A plain InnerMsg is
 * wrapped first, so each subclass implements only the ConfInnerMessage overload.
 */
package com.belrozo.videobox.conference.model.handler;

import us.zoom.proguard.ConfInnerMessage;
import us.zoom.proguard.InnerMsg;

/** A handler of the messages between the meeting's screens that takes them as ConfInnerMessage. */
public abstract class BaseInnerMsgHandler<T> extends InnerMsgHandlerBase<T> {
    public BaseInnerMsgHandler(T target) {
        super(target);
    }

    @Override
    public <M> boolean handleInnerMsg(InnerMsg<M> msg) {
        // A message that is already a ConfInnerMessage is passed on as it is; any other message is
        // copied into a new one with the same type and data, so the subclass sees one message
        // kind.
        return handleInnerMsg(msg instanceof ConfInnerMessage ? (ConfInnerMessage<M>) msg
                : new ConfInnerMessage<>(msg.getMsgType(), msg.getData()));
    }

    public abstract <M> boolean handleInnerMsg(ConfInnerMessage<M> innerMsg);
}
