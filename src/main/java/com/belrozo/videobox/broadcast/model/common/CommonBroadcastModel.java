/*
 * Holds only an event type; it is not Parcelable, so as event data it does not travel in
 * ZmConfBroadCastReceiver's intents.
 */
package com.belrozo.videobox.broadcast.model.common;

/** The data of a meeting-side broadcast that only names what happened (its type). */
public class CommonBroadcastModel {
    private final int type;

    public CommonBroadcastModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
