/*
 * Extends NormalJmfParam with the last network error code, supplied through a setter after
 * construction. Its parcel layout is the base layout, then that code, then three base fields
 * written again. The Parcel constructor reads in that order after super(in) consumes the base
 * part.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;

public class NetWorkErrorJmfParam extends NormalJmfParam {
    /**
     * Stays 0 unless setLastNetworkErrorCode is called.
     */
    int lastNetworkErrorCode;


    public NetWorkErrorJmfParam(boolean isNeedReportProblem, int errorCode, String leaveReasonErrorDesc) {
        super(isNeedReportProblem, errorCode, leaveReasonErrorDesc);
    }


    public void setLastNetworkErrorCode(int lastNetworkErrorCode) {
        this.lastNetworkErrorCode = lastNetworkErrorCode;
    }

    public int getLastNetworkErrorCode() {
        return lastNetworkErrorCode;
    }

    @Override
    public String toString() {
        return "ZmNetWorkErrorJmfParamParam{" +
                "lastNetworkErrorCode=" + lastNetworkErrorCode +
                ", needReportProblem=" + needReportProblem +
                ", errorCode=" + errorCode +
                ", leaveReasonErrorDesc='" + leaveReasonErrorDesc + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so the base Parcel constructor, run through super(in), finds them
        // at the start.
        super.writeToParcel(dest, flags);
        dest.writeInt(lastNetworkErrorCode);
        dest.writeByte((byte) (needReportProblem ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeString(leaveReasonErrorDesc);
    }

    protected NetWorkErrorJmfParam(Parcel in) {
        super(in);
        // Each read here mirrors a write after super.writeToParcel; a new field must be added at
        // the same spot on both sides.
        lastNetworkErrorCode = in.readInt();
        needReportProblem = in.readByte() != 0;
        errorCode = in.readInt();
        leaveReasonErrorDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its own CREATOR, so the receiving side builds this subclass and reads its extra fields.
     */
    public static final Creator<NetWorkErrorJmfParam> CREATOR = new Creator<NetWorkErrorJmfParam>() {
        @Override
        public NetWorkErrorJmfParam createFromParcel(Parcel in) {
            return new NetWorkErrorJmfParam(in);
        }

        @Override
        public NetWorkErrorJmfParam[] newArray(int size) {
            return new NetWorkErrorJmfParam[size];
        }
    };
}
