/*
 * Parcelable carrier for the chosen data region codes; the parcel holds only that list, which is
 * read back into the list created by the field initializer.
 */
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The data regions (dc codes) chosen for a meeting being scheduled, passed to and from the data
 * regions option screen.
 */
public class DataRegionsParcelItem implements Parcelable {
    private List<String> mSelectDataRegions = new ArrayList<>();

    public DataRegionsParcelItem() {
    }

    protected DataRegionsParcelItem(Parcel in) {
        in.readStringList(mSelectDataRegions);
    }

    public List<String> getmSelectDataRegions() {
        return mSelectDataRegions;
    }

    public void setmSelectDataRegions(List<String> selectDataRegions) {
        // Keeps the given list itself, so the caller's later edits show here; null becomes a new
        // empty list.
        mSelectDataRegions = selectDataRegions == null ? new ArrayList<>() : selectDataRegions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mSelectDataRegions);
    }

    public static final Creator<DataRegionsParcelItem> CREATOR = new Creator<DataRegionsParcelItem>() {
        @Override
        public DataRegionsParcelItem createFromParcel(Parcel in) {
            return new DataRegionsParcelItem(in);
        }

        @Override
        public DataRegionsParcelItem[] newArray(int size) {
            return new DataRegionsParcelItem[size];
        }
    };
}
