/*
 * Parcelable event record pairing an int event code with a long result and a flag for an active
 * meeting. All three are set once in the constructor and exposed through getters. writeToParcel
 * and the Parcel constructor share one field order, and CREATOR is the entry point the platform
 * uses to rebuild it.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

public class CallRoomEvent implements Parcelable {
    private int event;
    private long result;
    private boolean activeMeeting;

    public CallRoomEvent(int event, long result, boolean isActiveMeeting) {
        this.event = event;
        this.result = result;
        this.activeMeeting = isActiveMeeting;
    }

    public int getEvent() {
        return event;
    }

    public long getResult() {
        return result;
    }

    public boolean isActiveMeeting() {
        return activeMeeting;
    }

    @Override
    public String toString() {
        return "ZmCallRoomEvent{" +
                "event=" + event +
                ", result=" + result +
                ", isActiveMeeting=" + activeMeeting +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(event);
        // The result is a 64-bit long, so it must be read back with readLong; reading an int here
        // would misalign the byte that follows.
        dest.writeLong(result);
        // Stored as 1 or 0; on read, any nonzero byte gives true.
        dest.writeByte((byte) (activeMeeting ? 1 : 0));
    }

    protected CallRoomEvent(Parcel in) {
        event = in.readInt();
        result = in.readLong();
        activeMeeting = in.readByte() != 0;
    }

    public static final Creator<CallRoomEvent> CREATOR = new Creator<CallRoomEvent>() {
        @Override
        public CallRoomEvent createFromParcel(Parcel in) {
            return new CallRoomEvent(in);
        }

        @Override
        public CallRoomEvent[] newArray(int size) {
            return new CallRoomEvent[size];
        }
    };
}
