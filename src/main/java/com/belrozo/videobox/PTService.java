/*
 * Declares the calls made into the client process, plus two intent action strings. Every method
 * declares RemoteException, so each call can fail as a cross-process call.
 * VideoBoxApplication.getPTService returns null, so callers check for null before use.
 */
package com.belrozo.videobox;

import android.os.RemoteException;

/**
 * The client (PT) process's service as the meeting process calls it across processes: sign-in state,
 * phone audio and calls, favorites, web URLs, room systems, chat options.
 */
public interface PTService {
    /** The service's actions: keep it in the foreground (its ongoing notification) or not. */
    String ACTION_START_FOREGROUND = "us.zoom.videomeetings.action.START_FOREGROUND";
    /**
     * Pairs with ACTION_START_FOREGROUND; the two differ only in value.
     */
    String ACTION_STOP_FOREGROUND = "us.zoom.videomeetings.action.STOP_FOREGROUND";

    /**
     * The numbers arrive as two separate arrays alongside the user's email, jid, access token and
     * latency in milliseconds.
     */
    int callPTWithArrays(String[] sipNumbers, String[] dialNumbers, String userEmail, long jid, String zoomAccessToken,
                         int latencyMS) throws RemoteException;

    boolean canControlZRMeeting() throws RemoteException;

    boolean disablePhoneAudio() throws RemoteException;

    /**
     * The result comes back as raw bytes selected by the filter string.
     */
    byte[] getFavoriteListWithFilter(String filter) throws RemoteException;

    String getLocalPicturePath(String url) throws RemoteException;

    int getPTLoginType() throws RemoteException;

    String getURLByType(int type) throws RemoteException;

    boolean hasActivePhoneCall() throws RemoteException;

    boolean isInFront() throws RemoteException;

    boolean isPairedZR() throws RemoteException;

    boolean isSignedIn() throws RemoteException;

    boolean isSignedInRemote() throws RemoteException;

    boolean isTaiWanZH() throws RemoteException;

    boolean isZoomPhoneSupported() throws RemoteException;

    String syncConfChatOption(String userId, int option) throws RemoteException;
}
