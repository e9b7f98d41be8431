/*
 * Wraps a byte array so it can travel in an intent as Parcelable data.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/** A broadcast's serialized payload (a chat message, a contact's presence or picture). */
public class BytesParam implements Parcelable {
    private final byte[] data;

    public BytesParam(byte[] data) {
        // The array is stored as passed, not copied.
        this.data = data;
    }

    protected BytesParam(Parcel in) {
        // createByteArray reads what writeByteArray wrote, length first, so a null array comes
        // back as null.
        data = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    public static final Creator<BytesParam> CREATOR = new Creator<BytesParam>() {
        @Override
        public BytesParam createFromParcel(Parcel in) {
            return new BytesParam(in);
        }

        @Override
        public BytesParam[] newArray(int size) {
            return new BytesParam[size];
        }
    };
}
