/*
 * Declares the callbacks for share events, from sending and receiving share content to
 * remote-control privilege and per-source property changes. Every callback takes the conference
 * instance type first, so one listener can serve the main meeting, the breakout master and the
 * green room and still tell them apart; most then carry the share source id as a long.
 * Implementations that need only a few events can extend SimpleZoomShareUIListener, whose methods
 * all do nothing.
 */
package com.belrozo.videobox.conference.jni.share;

import us.zoom.core.interfaces.IListener;

/**
 * Share events of a conference instance (first argument: its type), as ShareUiEventMgr hands them to its listeners.
 */
public interface IZoomShareUIListener extends IListener {
    /**
     * Unlike the other callbacks that carry a source, this one receives the source id as a String
     * rather than a long.
     */
    void OnPTStartAppShare(int confInstType, String sourceId, String title, String message, boolean clearOld);

    /**
     * The send start and stop events carry only the instance type, with no source id.
     */
    void OnStartSendShare(int confInstType);

    void OnStartReceivingShareContent(int confInstType, long sourceId);

    void OnStartViewPureComputerAudio(int confInstType, long sourceId);

    void OnStopViewPureComputerAudio(int confInstType, long sourceId);

    void OnStopSendShare(int confInstType);

    void OnDeclineRemoteControlResponseReceived(int confInstType, long sourceId);

    void OnLostRemoteControlPrivilege(int confInstType, long sourceId);

    void OnGotRemoteControlPrivilege(int confInstType, long sourceId);

    void OnLeaveRemoteControllingStatus(int confInstType, long sourceId);

    void OnRemoteControlRequestReceived(int confInstType, long sourceId);

    void OnEnterRemoteControllingStatus(int confInstType, long sourceId);

    void OnNewShareSourceViewable(int confInstType, long sourceId);

    void OnShareContentSizeChanged(int confInstType, long sourceId);

    void OnShareSettingTypeChanged(int confInstType, int type);

    /**
     * Both the source id and the privilege type arrive as longs.
     */
    void OnRemoteControlPrivilegeChanged(int confInstType, long sourceId, long type);

    void OnActiveShareSourceChanged(int confInstType, long sourceId);

    /**
     * Carries three int codes for the share type, the capturer type and the capturer status, to
     * which this interface gives no meaning.
     */
    void OnShareCapturerStatusChanged(int confInstType, int shareType, int capturerType, int capturerStatus);

    void OnRemoteControllingStatusChanged(int confInstType, long remoteControllingStatus, long extStatus);

    void OnShareSourceClosed(int confInstType, long sourceId);

    /**
     * Reports whether sharing to breakout rooms is now available, with no source id.
     */
    void OnShareToBORoomsAvailableStatusChanged(int confInstType, boolean isShareToBORoomsAvailable);

    void OnShareSourceAnnotationSupportPropertyChanged(int confInstType, long sourceId, boolean isAnnotationSupport);

    void OnShareSourceSendStatusChanged(int confInstType, long sourceId, boolean isSendingShare);

    void OnShareSourceAudioSharingPropertyChanged(int confInstType, long sourceId, boolean isAudioSharing);

    void OnShareSourceVideoSharingPropertyChanged(int confInstType, long sourceId, boolean isVideoSharing);

    void OnShareSourceVideoMergeStatusChanged(int confInstType, long sourceId, boolean isVideoMergeStatus);

    void OnShareSourceRemoteControlSupportPropertyChanged(int confInstType, long sourceId, boolean isRemoteControlSupport);

    void OnShareSourceContentTypeChanged(int confInstType, long sourceId, int contentType);
}
