/*
 * An immutable, parcelable holder for a tracking field's three strings, so the field can be passed
 * between components in a Parcel and rebuilt through CREATOR.
 */
package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tracking field of the user's meeting settings: its name, the values it offers and the value chosen.
 */
public class TrackingFieldInfo implements Parcelable {
    private final String trackingField;
    private final String trackingValue;
    private final String trackingMtValue;

    public TrackingFieldInfo(String trackingField, String trackingValue, String trackingMtValue) {
        this.trackingField = trackingField;
        this.trackingValue = trackingValue;
        this.trackingMtValue = trackingMtValue;
    }

    /**
     * Reads the three strings in exactly the order writeToParcel writes them: field, offered
     * values, chosen value. Changing one order without the other swaps the values on the way back.
     * Null strings round-trip as null.
     */
    protected TrackingFieldInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    public String getTrackingField() {
        return trackingField;
    }

    public String getTrackingValue() {
        return trackingValue;
    }

    public String getTrackingMtValue() {
        return trackingMtValue;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackingField);
        dest.writeString(trackingValue);
        dest.writeString(trackingMtValue);
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<TrackingFieldInfo> CREATOR = new Creator<TrackingFieldInfo>() {
        @Override
        public TrackingFieldInfo createFromParcel(Parcel in) {
            return new TrackingFieldInfo(in);
        }

        @Override
        public TrackingFieldInfo[] newArray(int size) {
            return new TrackingFieldInfo[size];
        }
    };
}
