/*
 * Wraps one int as Parcelable data so it can travel in an intent.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/** A broadcast's number (such as a chat status). */
public class IntParam implements Parcelable {
    private final int value;

    public IntParam(int value) {
        this.value = value;
    }

    protected IntParam(Parcel in) {
        // Reads the single int that writeToParcel writes; the parcel holds nothing else.
        value = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    /**
     * Android looks up this field by name to rebuild the object.
     */
    public static final Creator<IntParam> CREATOR = new Creator<IntParam>() {
        @Override
        public IntParam createFromParcel(Parcel in) {
            return new IntParam(in);
        }

        @Override
        public IntParam[] newArray(int size) {
            return new IntParam[size];
        }
    };
}
