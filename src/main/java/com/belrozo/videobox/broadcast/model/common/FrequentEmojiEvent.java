/*
 * Carries one activity name as Parcelable data, written and read back as a single string.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tells the other process to sync its frequently used emojis; carries the screen that moved.
 */
public class FrequentEmojiEvent implements Parcelable {
    private final String activityName;

    public FrequentEmojiEvent(String activityName) {
        this.activityName = activityName;
    }

    protected FrequentEmojiEvent(Parcel in) {
        // readString returns null when null was written, so a missing name survives the trip.
        activityName = in.readString();
    }

    public String getActivityName() {
        return activityName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this exact name; createFromParcel reads in the order writeToParcel
     * wrote.
     */
    public static final Creator<FrequentEmojiEvent> CREATOR = new Creator<FrequentEmojiEvent>() {
        @Override
        public FrequentEmojiEvent createFromParcel(Parcel in) {
            return new FrequentEmojiEvent(in);
        }

        @Override
        public FrequentEmojiEvent[] newArray(int size) {
            return new FrequentEmojiEvent[size];
        }
    };
}
