/*
 * Bundles a conference status code, a meeting number and a group-call flag as Parcelable data; the
 * three values are written and read in one fixed order.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tells the other process the conference status, the meeting number and whether it is a group call.
 */
public class ConfStatusInfo implements Parcelable {
    private final int confStatus;
    private final long meetingNumber;
    private final boolean groupCall;

    public ConfStatusInfo(int confStatus, long meetingNumber, boolean groupCall) {
        this.confStatus = confStatus;
        this.meetingNumber = meetingNumber;
        this.groupCall = groupCall;
    }

    protected ConfStatusInfo(Parcel in) {
        // The order is int, long, then one byte; it must match writeToParcel exactly, or every
        // later field is read from the wrong bytes.
        confStatus = in.readInt();
        meetingNumber = in.readLong();
        // The flag travels as a byte: 1 for a group call and 0 otherwise, and any non-zero byte
        // reads back as true.
        groupCall = in.readByte() != 0;
    }

    public int getConfStatus() {
        return confStatus;
    }

    public long getMeetingNumber() {
        return meetingNumber;
    }

    public boolean isGroupCall() {
        return groupCall;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(confStatus);
        dest.writeLong(meetingNumber);
        dest.writeByte((byte) (groupCall ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfStatusInfo> CREATOR = new Creator<ConfStatusInfo>() {
        @Override
        public ConfStatusInfo createFromParcel(Parcel in) {
            return new ConfStatusInfo(in);
        }

        @Override
        public ConfStatusInfo[] newArray(int size) {
            return new ConfStatusInfo[size];
        }
    };
}
