/*
 * A parcelable value for one authentication option. The id, name and lock flag are fixed at
 * construction, while the domain string can be replaced through setAuthDomain. All four values
 * travel in a Parcel in a fixed order.
 */
package com.belrozo.videobox.ptapp.dataitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One way attendees of a meeting being scheduled may have to sign in (an authentication profile of
 * the account): its id, name, and the e-mail domains it admits, which the account may lock.
 */
public class LoginMeetingAuthItem implements Parcelable {
    private final String authId;
    private final String authName;
    /**
     * The only mutable field. setAuthDomain does not consult domainEditLocked, so it replaces the
     * domain even when the item is locked.
     */
    private String authDomain;
    private final boolean domainEditLocked;

    public LoginMeetingAuthItem(String authId, String authName, String authDomain, boolean domainEditLocked) {
        this.authId = authId;
        this.authName = authName;
        this.authDomain = authDomain;
        this.domainEditLocked = domainEditLocked;
    }

    /**
     * Must read in writeToParcel's order: three strings, then the flag as an int.
     */
    protected LoginMeetingAuthItem(Parcel in) {
        authId = in.readString();
        authName = in.readString();
        authDomain = in.readString();
        // Any non-zero int reads as true, while writeToParcel writes only 1 or 0.
        domainEditLocked = in.readInt() != 0;
    }

    public String getAuthId() {
        return authId;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthDomain() {
        return authDomain;
    }

    public void setAuthDomain(String authDomain) {
        this.authDomain = authDomain;
    }

    public boolean isDomainEditLocked() {
        return domainEditLocked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authId);
        dest.writeString(authName);
        dest.writeString(authDomain);
        // The flag travels as an int, 1 for true and 0 for false, to match the read in the Parcel
        // constructor.
        dest.writeInt(domainEditLocked ? 1 : 0);
    }

    /**
     * Android looks this field up by name to rebuild items from a Parcel, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<LoginMeetingAuthItem> CREATOR = new Creator<LoginMeetingAuthItem>() {
        @Override
        public LoginMeetingAuthItem createFromParcel(Parcel in) {
            return new LoginMeetingAuthItem(in);
        }

        @Override
        public LoginMeetingAuthItem[] newArray(int size) {
            return new LoginMeetingAuthItem[size];
        }
    };
}
