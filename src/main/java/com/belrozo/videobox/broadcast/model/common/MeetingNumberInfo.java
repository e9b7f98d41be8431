/*
 * Carries a meeting number as a long, written and read as the parcel's only value.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tells the other process the number of the meeting.
 */
public class MeetingNumberInfo implements Parcelable {
    /**
     * The number is a long, so values beyond the int range keep their full value.
     */
    private final long meetingNumber;

    public MeetingNumberInfo(long meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    protected MeetingNumberInfo(Parcel in) {
        // This must read exactly what writeToParcel wrote: one long.
        meetingNumber = in.readLong();
    }

    public long getMeetingNumber() {
        return meetingNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(meetingNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when it rebuilds the object from a parcel.
     */
    public static final Creator<MeetingNumberInfo> CREATOR = new Creator<MeetingNumberInfo>() {
        @Override
        public MeetingNumberInfo createFromParcel(Parcel in) {
            return new MeetingNumberInfo(in);
        }

        @Override
        public MeetingNumberInfo[] newArray(int size) {
            return new MeetingNumberInfo[size];
        }
    };
}
