/*
 * Status contract of one instance. It adds connection, readiness, role and waiting-room queries to
 * the shared user and status interfaces.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.ConfAppProtos;
import us.zoom.proguard.ConfStatusBase;
import us.zoom.proguard.ConfStatusObj;
import us.zoom.proguard.IConfUserStatus;

/**
 * Status of a conference instance: connection, host role, who is myself.
 */
public interface IConfStatus extends IConfUserStatus, ConfStatusBase, ConfStatusObj {
    /**
     * ZmConfUIHelper.runAfterConfReady checks this flag, while ConfReadyHelper checks isConfReady
     * instead.
     */
    boolean isConfConnected();

    /** The conference is ready: the join went through. */
    boolean isConfReady();

    /** What the host set the waiting room to show (title, description, logo, video); null for the plain one. */
    ConfAppProtos.CmmWaitingRoomSplashData getWaitingRoomSplashData();

    /** Downloads the waiting room's video again. */
    void requestToDownloadWaitingRoomVideo();

    boolean isHost();

    /**
     * Node ids are per instance, so this answers only for this instance's ids.
     */
    boolean isMyself(long nodeId);

    boolean isAvatarAllowed();

    boolean isViewOnlyMeeting();

    boolean isShareDisabledByInfoBarrier();

    boolean canStartDebriefSession();

    /** Some of the meeting's data (e.g. a phone user's audio) is not encrypted end to end. */
    boolean hasUnencryptedData();
}
