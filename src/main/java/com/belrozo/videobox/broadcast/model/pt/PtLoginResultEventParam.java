/*
 * Parcelable result of a login attempt: a success flag, an action URL string and a screen name,
 * fixed at construction and read through getters. writeToParcel and the Parcel constructor walk
 * the same order (byte, string, string), and CREATOR rebuilds instances on the receiving side.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

public class PtLoginResultEventParam implements Parcelable {
    boolean loginSuccess;
    String urlAction;
    String screenName;


    public PtLoginResultEventParam(boolean isLoginSuccess, String urlAction, String screenName) {
        this.loginSuccess = isLoginSuccess;
        this.urlAction = urlAction;
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getUrlAction() {
        return urlAction;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }


    @Override
    public String toString() {
        // Prints both strings inside quotes; a null value appears as the text null.
        return "ZmPtLoginResultEventParam{" +
                "isLoginSuccess=" + loginSuccess +
                ", urlAction='" + urlAction + '\'' +
                ", screenName='" + screenName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the flag as 1 or 0; the reader accepts any nonzero byte as true.
        dest.writeByte((byte) (loginSuccess ? 1 : 0));
        dest.writeString(urlAction);
        dest.writeString(screenName);
    }

    /**
     * Must read in the same order writeToParcel wrote; because both are strings, swapping the two
     * reads would silently exchange urlAction and screenName.
     */
    protected PtLoginResultEventParam(Parcel in) {
        loginSuccess = in.readByte() != 0;
        urlAction = in.readString();
        screenName = in.readString();
    }

    public static final Creator<PtLoginResultEventParam> CREATOR = new Creator<PtLoginResultEventParam>() {
        @Override
        public PtLoginResultEventParam createFromParcel(Parcel in) {
            return new PtLoginResultEventParam(in);
        }

        @Override
        public PtLoginResultEventParam[] newArray(int size) {
            return new PtLoginResultEventParam[size];
        }
    };
}
