/*
 * Carries an int event code with an opaque byte array payload across process boundaries as a
 * Parcelable, with no structure imposed on the payload.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PtCommonEventParam implements Parcelable {
    int event;
    byte[] content;

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller are visible in
     * this object.
     */
    public byte[] getContent() {
        return content;
    }

    public int getEvent() {
        return event;
    }

    public PtCommonEventParam(int event, byte[] content) {
        this.event = event;
        this.content = content;
    }

    @Override
    public String toString() {
        return "ZmPtCommonEventParam{" +
                "event=" + event +
                ", content=" + Arrays.toString(content) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(event);
        // writeByteArray stores length and bytes together, and createByteArray on the read side
        // allocates a fresh array of that length; a null array round-trips as null.
        dest.writeByteArray(content);
    }

    protected PtCommonEventParam(Parcel in) {
        event = in.readInt();
        content = in.createByteArray();
    }

    public static final Creator<PtCommonEventParam> CREATOR = new Creator<PtCommonEventParam>() {
        @Override
        public PtCommonEventParam createFromParcel(Parcel in) {
            return new PtCommonEventParam(in);
        }

        @Override
        public PtCommonEventParam[] newArray(int size) {
            return new PtCommonEventParam[size];
        }
    };
}
