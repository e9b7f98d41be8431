/*
 * Declares the calls that the client side makes into the meeting side. Every method can throw
 * RemoteException, so each caller must handle a remote side that is gone or cannot be reached.
 * Most calls return a boolean; the bookmark push and the raw message return nothing.
 */
package com.belrozo.videobox;

import android.os.RemoteException;

/**
 * The meeting process's service as the client process calls it across processes: whether the meeting
 * is in front or sharing, agenda alerts and bookmarks, sign-in to join, the microphone and audio,
 * raw messages and the host role.
 */
public interface IConfService {
    boolean isInFront() throws RemoteException;

    boolean isSharing() throws RemoteException;

    boolean onAlertWhenAvailable(String agenda, String startTime, String endTime, boolean isEmbed, String message)
            throws RemoteException;

    void onBookmarkListPush() throws RemoteException;

    boolean loginToJoinMeeting() throws RemoteException;

    boolean tryRetrieveMicrophone() throws RemoteException;

    boolean disableConfAudio() throws RemoteException;

    /**
     * The payload is an opaque byte array, and its format is up to the receiving side.
     */
    void sendMessage(byte[] message) throws RemoteException;

    boolean isCurrentMeetingHost() throws RemoteException;
}
