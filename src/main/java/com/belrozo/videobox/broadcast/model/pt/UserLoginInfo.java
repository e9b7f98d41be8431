/*
 * Bundles a web sign-on flag, a URL action and a user id as Parcelable data, written and read in
 * the same fixed order.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tells the other process whether the user is signed in on the web, the URL action and the user id.
 */
public class UserLoginInfo implements Parcelable {
    private final boolean webSignedOn;
    private final String urlAction;
    private final String userId;

    public UserLoginInfo(boolean webSignedOn, String urlAction, String userId) {
        this.webSignedOn = webSignedOn;
        this.urlAction = urlAction;
        this.userId = userId;
    }

    protected UserLoginInfo(Parcel in) {
        // Reads the byte first, then the two strings in the order writeToParcel wrote them;
        // swapping the strings would swap the URL action and the user id.
        webSignedOn = in.readByte() != 0;
        // readString gives back null for a null written string, so missing values stay null.
        urlAction = in.readString();
        userId = in.readString();
    }

    public boolean isWebSignedOn() {
        return webSignedOn;
    }

    public String getUrlAction() {
        return urlAction;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes as 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (webSignedOn ? 1 : 0));
        dest.writeString(urlAction);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserLoginInfo> CREATOR = new Creator<UserLoginInfo>() {
        @Override
        public UserLoginInfo createFromParcel(Parcel in) {
            return new UserLoginInfo(in);
        }

        @Override
        public UserLoginInfo[] newArray(int size) {
            return new UserLoginInfo[size];
        }
    };
}
