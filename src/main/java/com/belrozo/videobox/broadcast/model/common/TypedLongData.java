/*
 * Pairs a type code with a long value. Because it is Serializable rather than Parcelable,
 * ZmConfBroadCastReceiver and ZmPtBroadCastReceiver do not attach it as data.
 */
package com.belrozo.videobox.broadcast.model.common;

import java.io.Serializable;

/** A broadcast's value (such as a meeting number) with the type that says what it is. */
public class TypedLongData implements Serializable {
    private final int type;
    private final long data;

    public TypedLongData(int type, long data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public long getData() {
        return data;
    }
}
