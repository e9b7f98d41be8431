/*
 * Parcelable carrier for a scheduled meeting's country rule: the type, the chosen countries, every
 * country offered and the default region. Writing and reading must keep the same order (an int,
 * two string lists, then a string), or the fields shift. Setters copy lists and turn null into an
 * empty list or string, so getters never return null. The getters return the live lists, so a
 * caller's edits change this item.
 */
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may join a meeting being scheduled by country: no rule, only the listed countries, or all but
 * them (the type), the listed countries, every country offered and the account's default region,
 * passed to and from the approve-or-block regions screen.
 */
public class ApproveOrBlockRegionsOptionParcelItem implements Parcelable {
    /**
     * -1 until setmSelectedType is called or a parcel supplies a value.
     */
    private int mSelectedType = -1;
    private List<String> mSelectedCountries = new ArrayList<>();
    private List<String> mAllCountries = new ArrayList<>();
    private String mDefaultRegions = "";

    public ApproveOrBlockRegionsOptionParcelItem() {
    }

    protected ApproveOrBlockRegionsOptionParcelItem(Parcel in) {
        mSelectedType = in.readInt();
        // readStringList fills the list already created by the field initializer, which runs
        // before this constructor body.
        in.readStringList(mSelectedCountries);
        in.readStringList(mAllCountries);
        mDefaultRegions = in.readString();
    }

    public int getmSelectedType() {
        return mSelectedType;
    }

    public void setmSelectedType(int selectedType) {
        mSelectedType = selectedType;
    }

    public List<String> getmSelectedCountries() {
        return mSelectedCountries;
    }

    public void setmSelectedCountries(List<String> countries) {
        // Copying keeps the caller's later edits to its own list from reaching this item.
        mSelectedCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    public List<String> getmAllCountries() {
        return mAllCountries;
    }

    public void setmAllCountries(List<String> countries) {
        mAllCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    public String getmDefaultRegions() {
        return mDefaultRegions;
    }

    public void setmDefaultRegions(String defaultRegions) {
        mDefaultRegions = defaultRegions == null ? "" : defaultRegions;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSelectedType);
        dest.writeStringList(mSelectedCountries);
        dest.writeStringList(mAllCountries);
        dest.writeString(mDefaultRegions);
    }

    public static final Creator<ApproveOrBlockRegionsOptionParcelItem> CREATOR = new Creator<ApproveOrBlockRegionsOptionParcelItem>() {
        @Override
        public ApproveOrBlockRegionsOptionParcelItem createFromParcel(Parcel in) {
            return new ApproveOrBlockRegionsOptionParcelItem(in);
        }

        @Override
        public ApproveOrBlockRegionsOptionParcelItem[] newArray(int size) {
            return new ApproveOrBlockRegionsOptionParcelItem[size];
        }
    };
}
