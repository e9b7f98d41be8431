/*
 * Extends NormalJmfParam with a participant limit and a URL, both set after construction through
 * setters. Serialization appends the subclass fields after everything the base class writes, then
 * writes three base fields once more. The Parcel constructor lets super(in) consume the base
 * layout and then reads the rest in the same order.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;

public class FullJmfParam extends NormalJmfParam {
    /**
     * Defaults to -1 until setParticipantLimits is called, so receivers see -1 when no limit was
     * supplied.
     */
    int participantLimits = -1;
    String wlsUrl;


    public FullJmfParam(boolean isNeedReportProblem, int errorCode, String leaveReasonErrorDesc) {
        super(isNeedReportProblem, errorCode, leaveReasonErrorDesc);
    }

    public void setParticipantLimits(int participantLimits) {
        this.participantLimits = participantLimits;
    }

    public int getParticipantLimits() {
        return participantLimits;
    }

    public String getWlsUrl() {
        return wlsUrl;
    }

    @Override
    public String toString() {
        return "ZmFullJmfParamParam{" +
                "mParticipantLimits=" + participantLimits +
                ", mWlsUrl='" + wlsUrl + '\'' +
                ", needReportProblem=" + needReportProblem +
                ", errorCode=" + errorCode +
                ", leaveReasonErrorDesc='" + leaveReasonErrorDesc + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor calls super(in) before reading anything
        // of its own.
        super.writeToParcel(dest, flags);
        dest.writeInt(participantLimits);
        dest.writeString(wlsUrl);
        dest.writeByte((byte) (needReportProblem ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeString(leaveReasonErrorDesc);
    }

    public void setWlsUrl(String wlsUrl) {
        this.wlsUrl = wlsUrl;
    }

    protected FullJmfParam(Parcel in) {
        super(in);
        participantLimits = in.readInt();
        wlsUrl = in.readString();

        // These reads take the second copy of the three base fields written at the end of
        // writeToParcel, replacing the values super(in) already set.
        needReportProblem = in.readByte() != 0;
        errorCode = in.readInt();
        leaveReasonErrorDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hides the base class CREATOR, so unparcelling through this type rebuilds a FullJmfParam with
     * its extra fields rather than a plain NormalJmfParam.
     */
    public static final Creator<FullJmfParam> CREATOR = new Creator<FullJmfParam>() {
        @Override
        public FullJmfParam createFromParcel(Parcel in) {
            return new FullJmfParam(in);
        }

        @Override
        public FullJmfParam[] newArray(int size) {
            return new FullJmfParam[size];
        }
    };
}
