/*
 * Carries a single action string to the meeting screen, made Parcelable so it fits in an intent
 * extra. doIntent forwards the action to the session model's onConfIntent. The parcel holds only
 * that string, written and read in the same order.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.conference.viewmodel.model.ConfSessionModel;

/**
 * What an intent to the running meeting screen asks for (its action), carried under the extra
 * "confintent"; the screen hands it to its session model.
 */
public class ZMConfIntentWrapper implements Parcelable {
    private final String action;

    public ZMConfIntentWrapper(String action) {
        this.action = action;
    }

    protected ZMConfIntentWrapper(Parcel in) {
        // Must read exactly what writeToParcel writes; a null action round-trips as null through
        // the string calls.
        action = in.readString();
    }

    public String getAction() {
        return action;
    }

    public void doIntent(ConfSessionModel sessionModel) {
        sessionModel.onConfIntent(action);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        // No file descriptors are inside, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<ZMConfIntentWrapper> CREATOR = new Creator<ZMConfIntentWrapper>() {
        @Override
        public ZMConfIntentWrapper createFromParcel(Parcel in) {
            return new ZMConfIntentWrapper(in);
        }

        @Override
        public ZMConfIntentWrapper[] newArray(int size) {
            return new ZMConfIntentWrapper[size];
        }
    };
}
