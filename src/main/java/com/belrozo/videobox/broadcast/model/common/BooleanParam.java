/*
 * Wraps one boolean so it can travel in an intent as Parcelable data.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/** A broadcast's yes/no value (such as "a force update is pending"). */
public class BooleanParam implements Parcelable {
    private final boolean value;

    public BooleanParam(boolean value) {
        this.value = value;
    }

    protected BooleanParam(Parcel in) {
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        value = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (value ? 1 : 0));
    }

    /**
     * Android finds this public static field by name to rebuild the object on the receiving side.
     */
    public static final Creator<BooleanParam> CREATOR = new Creator<BooleanParam>() {
        @Override
        public BooleanParam createFromParcel(Parcel in) {
            return new BooleanParam(in);
        }

        @Override
        public BooleanParam[] newArray(int size) {
            return new BooleanParam[size];
        }
    };
}
