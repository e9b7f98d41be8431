/*
 * Parcelable carrier for the audio choice of a meeting being scheduled, one of the four AUDIO_
 * constants, plus the chosen and the offered dial-in countries. The parcel holds the type and then
 * the two lists; the parcel constructor reads them in that order into lists already created.
 * Setters copy lists and map null to empty, while getters hand out the live lists.
 */
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio of a meeting being scheduled (computer audio, telephone, both, or a third-party service)
 * with its dial-in countries, passed to and from the audio option screen.
 */
public class AudioOptionParcelItem implements Parcelable {
    public static final int AUDIO_VOIP = 0;
    public static final int AUDIO_TELEPHONY = 1;
    public static final int AUDIO_BOTH = 2;
    public static final int AUDIO_THIRD_PARTY = 3;

    /**
     * Both computer audio and telephone until a type is set or read from a parcel.
     */
    private int mSelectedAudioType = AUDIO_BOTH;
    private List<String> mSelectedDialInCountries = new ArrayList<>();
    private List<String> mAllDialInCountries = new ArrayList<>();

    public AudioOptionParcelItem() {
    }

    protected AudioOptionParcelItem(Parcel in) {
        mSelectedAudioType = in.readInt();
        in.readStringList(mSelectedDialInCountries);
        in.readStringList(mAllDialInCountries);
    }

    public int getmSelectedAudioType() {
        return mSelectedAudioType;
    }

    public void setmSelectedAudioType(int selectedAudioType) {
        mSelectedAudioType = selectedAudioType;
    }

    public List<String> getmSelectedDialInCountries() {
        return mSelectedDialInCountries;
    }

    /**
     * A copy, so the caller's later edits to its own list do not show here.
     */
    public void setmSelectedDialInCountries(List<String> countries) {
        mSelectedDialInCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    public List<String> getmAllDialInCountries() {
        return mAllDialInCountries;
    }

    public void setmAllDialInCountries(List<String> countries) {
        mAllDialInCountries = countries == null ? new ArrayList<>() : new ArrayList<>(countries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSelectedAudioType);
        dest.writeStringList(mSelectedDialInCountries);
        dest.writeStringList(mAllDialInCountries);
    }

    public static final Creator<AudioOptionParcelItem> CREATOR = new Creator<AudioOptionParcelItem>() {
        @Override
        public AudioOptionParcelItem createFromParcel(Parcel in) {
            return new AudioOptionParcelItem(in);
        }

        @Override
        public AudioOptionParcelItem[] newArray(int size) {
            return new AudioOptionParcelItem[size];
        }
    };
}
