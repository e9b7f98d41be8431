/*
 * Pairs an int key with a long value as Parcelable data.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/** A broadcast's keyed value: which content (key) and its value. */
public class IntLongParam implements Parcelable {
    private final int key;
    private final long value;

    public IntLongParam(int key, long value) {
        this.key = key;
        this.value = value;
    }

    protected IntLongParam(Parcel in) {
        // The read order must mirror writeToParcel, int before long; otherwise both fields are
        // misread.
        key = in.readInt();
        value = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeLong(value);
    }

    /**
     * Rebuilds the pair through the Parcel constructor on the receiving side.
     */
    public static final Creator<IntLongParam> CREATOR = new Creator<IntLongParam>() {
        @Override
        public IntLongParam createFromParcel(Parcel in) {
            return new IntLongParam(in);
        }

        @Override
        public IntLongParam[] newArray(int size) {
            return new IntLongParam[size];
        }
    };
}
