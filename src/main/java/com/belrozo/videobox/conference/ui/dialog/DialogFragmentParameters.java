/*
 * Carries one int, the conference instance type, through a Parcel: writeToParcel writes it and the
 * creator reads it back.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The arguments a dialog of one conference instance is shown with (under "dialog_fragment_parameters").
 */
public class DialogFragmentParameters implements Parcelable {
    public final int confInstType;

    public DialogFragmentParameters(int confInstType) {
        this.confInstType = confInstType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in createFromParcel in the same order, or
        // parceled values are misread.
        dest.writeInt(confInstType);
    }

    public static final Creator<DialogFragmentParameters> CREATOR = new Creator<DialogFragmentParameters>() {
        @Override
        public DialogFragmentParameters createFromParcel(Parcel in) {
            return new DialogFragmentParameters(in.readInt());
        }

        @Override
        public DialogFragmentParameters[] newArray(int size) {
            return new DialogFragmentParameters[size];
        }
    };
}
