/*
 * Carries a join flag, a join reason code and a meeting name between Android components as a
 * Parcelable. The values are fixed at construction and read back through getters. writeToParcel
 * and the Parcel constructor must use the same field order, and CREATOR is what the platform calls
 * to rebuild instances.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

public class BoStatusParam implements Parcelable {
    private boolean join;
    private int joinReason;
    private String boMeetingName;

    public BoStatusParam(boolean isJoin, int joinReason, String boMeetingName) {
        join = isJoin;
        this.joinReason = joinReason;
        this.boMeetingName = boMeetingName;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value.
     */
    protected BoStatusParam(Parcel in) {
        join = in.readByte() != 0;
        joinReason = in.readInt();
        boMeetingName = in.readString();
    }

    public String getBoMeetingName() {
        return boMeetingName;
    }

    public int getJoinReason() {
        return joinReason;
    }

    public boolean isJoin() {
        return join;
    }

    @Override
    public String toString() {
        return "ZmBoStatusParam{" +
                "isJoin=" + join +
                ", mJoinReason=" + joinReason +
                ", mBoMeetingName='" + boMeetingName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (join ? 1 : 0));
        dest.writeInt(joinReason);
        dest.writeString(boMeetingName);

    }

    public static final Creator<BoStatusParam> CREATOR = new Creator<BoStatusParam>() {
        @Override
        public BoStatusParam createFromParcel(Parcel in) {
            return new BoStatusParam(in);
        }

        @Override
        public BoStatusParam[] newArray(int size) {
            return new BoStatusParam[size];
        }
    };
}
