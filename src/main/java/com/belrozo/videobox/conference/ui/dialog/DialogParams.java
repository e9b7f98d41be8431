/*
 * Holds a conference instance type and a user id that travel through a Parcel and compare by
 * value. Two params for the same user are equal and have the same hash.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/** The user a meeting dialog is shown for: the user's conference instance type and id. */
public class DialogParams implements Parcelable {
    public final int confInstType;
    public final long userId;

    public DialogParams(int confInstType, long userId) {
        this.confInstType = confInstType;
        this.userId = userId;
    }

    /**
     * Reads in the order writeToParcel writes them: the int first, then the long.
     */
    protected DialogParams(Parcel in) {
        confInstType = in.readInt();
        userId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(confInstType);
        dest.writeLong(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The same user: a dialog shown for it need not be shown again. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DialogParams)) {
            return false;
        }
        DialogParams other = (DialogParams) o;
        return confInstType == other.confInstType && userId == other.userId;
    }

    @Override
    public int hashCode() {
        // Combines both fields that equals compares, so equal params hash alike. For example, type
        // 1 and id 5 give 31 + 5 = 36.
        return 31 * confInstType + Long.hashCode(userId);
    }

    public static final Creator<DialogParams> CREATOR = new Creator<DialogParams>() {
        @Override
        public DialogParams createFromParcel(Parcel in) {
            return new DialogParams(in);
        }

        @Override
        public DialogParams[] newArray(int size) {
            return new DialogParams[size];
        }
    };
}
