/*
 * Parcelable holder of an address string and an integer device type, built once through the
 * constructor and rebuilt on the receiving side by CREATOR from a Parcel written by writeToParcel.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

public class CallOutRoomParam implements Parcelable {
    private String address;
    private int deviceType;

    public CallOutRoomParam(String address, int deviceType) {
        this.address = address;
        this.deviceType = deviceType;
    }

    /**
     * Reads the string first and the int second, matching writeToParcel; a null address
     * round-trips as null because Parcel strings allow null.
     */
    protected CallOutRoomParam(Parcel in) {
        address = in.readString();
        deviceType = in.readInt();
    }


    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }


    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ZmCallOutRoomParam{" +
                "address='" + address + '\'' +
                ", deviceType=" + deviceType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(deviceType);
    }

    public static final Creator<CallOutRoomParam> CREATOR = new Creator<CallOutRoomParam>() {
        @Override
        public CallOutRoomParam createFromParcel(Parcel in) {
            return new CallOutRoomParam(in);
        }

        @Override
        public CallOutRoomParam[] newArray(int size) {
            return new CallOutRoomParam[size];
        }
    };
}
