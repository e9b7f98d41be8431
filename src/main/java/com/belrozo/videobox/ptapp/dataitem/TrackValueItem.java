/*
 * A mutable pair of a value string and a selected flag, which default to null and false until set.
 * A chooser list can flip the flag in place without rebuilding items.
 */
package com.belrozo.videobox.ptapp.dataitem;

/**
 * One predefined value of a tracking field in the value chooser, and whether it is the chosen one.
 */
public class TrackValueItem {
    private String mTrackValue;
    private boolean mSelect;

    public String getmTrackValue() {
        return mTrackValue;
    }

    public void setmTrackValue(String trackValue) {
        mTrackValue = trackValue;
    }

    public boolean ismSelect() {
        return mSelect;
    }

    public void setmSelect(boolean select) {
        mSelect = select;
    }
}
