/*
 * Parcelable describing leave or error details: whether to report a problem, an error code and its
 * description, a webinar flag with registration URL, and one extra boolean. FullJmfParam and
 * NetWorkErrorJmfParam use the package-private fields directly and build their parcel layout on
 * top of this one. The six-field order written here is therefore a fixed prefix for them.
 * Instances come from one of two constructors or from a Parcel via CREATOR.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

import us.zoom.libtools.utils.StringUtils;

public class NormalJmfParam implements Parcelable {
    boolean needReportProblem;
    int errorCode;
    String leaveReasonErrorDesc;
    boolean isWebinar = false;//current meeting is webinar
    String webinarRegUrl;
    /**
     * Settable only after construction through setFlagValue; neither constructor takes it.
     */
    boolean flagValue = false;


    /**
     * Leaves isWebinar false and webinarRegUrl null; the five-argument constructor is the one that
     * sets webinar data.
     */
    public NormalJmfParam(boolean isNeedReportProblem, int errorCode, String leaveReasonErrorDesc) {
        this.needReportProblem = isNeedReportProblem;
        this.errorCode = errorCode;
        this.leaveReasonErrorDesc = leaveReasonErrorDesc;
    }

    public void setFlagValue(boolean flagValue) {
        this.flagValue = flagValue;
    }

    public boolean isWebinar() {
        return isWebinar;
    }

    public String getLeaveReasonErrorDesc() {
        return leaveReasonErrorDesc;
    }

    public String getWebinarRegUrl() {
        return webinarRegUrl;
    }

    public boolean getFlagValue() {
        return flagValue;
    }

    public boolean isNeedReportProblem() {
        return needReportProblem;
    }

    @Override
    public String toString() {
        return "ZmNormalJmfParam{" +
                "needReportProblem=" + needReportProblem +
                ", errorCode=" + errorCode +
                ", leaveReasonErrorDesc='" + StringUtils.safeString(leaveReasonErrorDesc) +
                ", isWebinar=" + isWebinar +
                ", webinarRegUrl=" + StringUtils.safeString(webinarRegUrl) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values in fixed order: byte, int, string, byte, string, byte; the Parcel constructor
        // and each subclass that calls super(in) depend on this layout.
        dest.writeByte((byte) (needReportProblem ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeString(leaveReasonErrorDesc);
        dest.writeByte((byte) (isWebinar ? 1 : 0));
        dest.writeString(webinarRegUrl);
        dest.writeByte((byte) (flagValue ? 1 : 0));
    }

    public int getErrorCode() {
        return errorCode;
    }

    public NormalJmfParam(boolean isNeedReportProblem, int errorCode, String leaveReasonErrorDesc, boolean isWebinar, String webinarRegUrl) {
        this.needReportProblem = isNeedReportProblem;
        this.errorCode = errorCode;
        this.leaveReasonErrorDesc = leaveReasonErrorDesc;
        this.isWebinar = isWebinar;
        this.webinarRegUrl = webinarRegUrl;
    }

    /**
     * Consumes exactly the six values writeToParcel emitted, leaving the parcel positioned at any
     * subclass data that follows.
     */
    protected NormalJmfParam(Parcel in) {
        needReportProblem = in.readByte() != 0;
        errorCode = in.readInt();
        leaveReasonErrorDesc = in.readString();
        isWebinar = in.readByte() != 0;
        webinarRegUrl = in.readString();
        flagValue = in.readByte() != 0;
    }

    public static final Creator<NormalJmfParam> CREATOR = new Creator<NormalJmfParam>() {
        @Override
        public NormalJmfParam createFromParcel(Parcel in) {
            return new NormalJmfParam(in);
        }

        @Override
        public NormalJmfParam[] newArray(int size) {
            return new NormalJmfParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
