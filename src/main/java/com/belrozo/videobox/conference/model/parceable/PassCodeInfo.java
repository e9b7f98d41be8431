/*
 * Holds the state of a screen-name and passcode prompt: a screen name plus flags for showing the
 * name field, showing the password field and marking the password as incorrect. It travels between
 * Android components as a Parcelable. CREATOR and the protected Parcel constructor both rebuild an
 * instance through readFromParcel, which must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.belrozo.videobox.conference.model.parceable;

import android.os.Parcel;
import android.os.Parcelable;

import us.zoom.libtools.utils.ZmStringUtils;

public class PassCodeInfo implements Parcelable {
    /**
     * The Parcelable contract requires this creator. The framework calls createFromParcel to
     * unpack an instance and newArray to size typed arrays.
     */
    public static final Creator<PassCodeInfo> CREATOR = new Creator<PassCodeInfo>() {
        public PassCodeInfo createFromParcel(Parcel in) {
            return new PassCodeInfo(in);
        }

        public PassCodeInfo[] newArray(int size) {
            return new PassCodeInfo[size];
        }
    };
    private boolean bIncorrectPassword = false;
    /**
     * Both show flags default to true and the incorrect-password flag defaults to false, so a new
     * instance shows both fields with no error.
     */
    private boolean mShowScreenName = true;
    private boolean mShowPassword = true;
    private String mScreenName;

    public PassCodeInfo(){
    }

    protected PassCodeInfo(Parcel in) {
        readFromParcel(in);
    }


    public void setScreenName(String name) {
        mScreenName = name;
    }

    public String getScreenName() {
        return ZmStringUtils.safeString(mScreenName);
    }

    public boolean isShowScreenName() {
        return mShowScreenName;
    }

    public boolean isShowPassword() {
        return mShowPassword;
    }

    public boolean isIncorrectPassword() {
        return bIncorrectPassword;
    }

    public void setShowScreenName(boolean show) {
        mShowScreenName = show;
    }

    public void setShowPassword(boolean showPassword) {
        this.mShowPassword = showPassword;
    }

    public void setIncorrectPassword(boolean incorrectPassword) {
        bIncorrectPassword = incorrectPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, show-name, incorrect-password, show-password, and readFromParcel
        // mirrors it. A new field has to go at the same position in both methods.
        dest.writeString(mScreenName);
        dest.writeByte(this.mShowScreenName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bIncorrectPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mShowPassword ? (byte) 1 : (byte) 0);

    }

    @Override
    public String toString() {
        return "ZmNamePassCode{" +
                "mScreenName='" + mScreenName + '\'' +
                ", mShowScreenName=" + mShowScreenName +
                ", bIncorrectPassword=" + bIncorrectPassword +
                ", mbShowPassword=" + mShowPassword +
                '}';
    }

    public void readFromParcel(Parcel in) {
        mScreenName = in.readString();
        // Each boolean was written as one byte, 1 or 0, and reads back as true for any nonzero
        // byte.
        mShowScreenName = in.readByte() != 0;
        bIncorrectPassword = in.readByte() != 0;
        mShowPassword = in.readByte() != 0;

    }
}
