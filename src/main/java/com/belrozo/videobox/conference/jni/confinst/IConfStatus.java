package com.belrozo.videobox.conference.jni.confinst;

/**
 * Status of a conference instance: connection, host role, who is myself.
 */
public interface IConfStatus extends us.zoom.proguard.ConfStatusBase {
    boolean isConfConnected();

    boolean isHost();

    boolean isMyself(long nodeId);

    boolean isAvatarAllowed();

    boolean isViewOnlyMeeting();

    boolean isShareDisabledByInfoBarrier();

    boolean canStartDebriefSession();
}
