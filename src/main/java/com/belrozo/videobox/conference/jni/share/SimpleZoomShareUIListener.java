/*
 * Gives a do-nothing implementation of every share callback, so a listener can extend it, override
 * only the events it needs, and still be a complete IZoomShareUIListener. No method keeps state or
 * calls anything, so an event that is not overridden has no effect at all.
 */
package com.belrozo.videobox.conference.jni.share;

/** A share listener that ignores every event; users override the ones they need. */
public class SimpleZoomShareUIListener implements IZoomShareUIListener {
    /**
     * Every override below has an empty body; a subclass that does not override an event never
     * reacts to it and gets no error.
     */
    @Override
    public void OnPTStartAppShare(int confInstType, String sourceId, String title, String message, boolean clearOld) {
    }

    /**
     * Override OnStartSendShare and OnStopSendShare together to keep a sending flag in step with
     * both events.
     */
    @Override
    public void OnStartSendShare(int confInstType) {
    }

    @Override
    public void OnStartReceivingShareContent(int confInstType, long sourceId) {
    }

    @Override
    public void OnStartViewPureComputerAudio(int confInstType, long sourceId) {
    }

    @Override
    public void OnStopViewPureComputerAudio(int confInstType, long sourceId) {
    }

    @Override
    public void OnStopSendShare(int confInstType) {
    }

    @Override
    public void OnDeclineRemoteControlResponseReceived(int confInstType, long sourceId) {
    }

    /**
     * Privilege arrives through separate got, lost and changed callbacks, so a subclass that
     * tracks privilege has to override each of them that can change it.
     */
    @Override
    public void OnLostRemoteControlPrivilege(int confInstType, long sourceId) {
    }

    @Override
    public void OnGotRemoteControlPrivilege(int confInstType, long sourceId) {
    }

    @Override
    public void OnLeaveRemoteControllingStatus(int confInstType, long sourceId) {
    }

    @Override
    public void OnRemoteControlRequestReceived(int confInstType, long sourceId) {
    }

    @Override
    public void OnEnterRemoteControllingStatus(int confInstType, long sourceId) {
    }

    @Override
    public void OnNewShareSourceViewable(int confInstType, long sourceId) {
    }

    @Override
    public void OnShareContentSizeChanged(int confInstType, long sourceId) {
    }

    @Override
    public void OnShareSettingTypeChanged(int confInstType, int type) {
    }

    @Override
    public void OnRemoteControlPrivilegeChanged(int confInstType, long sourceId, long type) {
    }

    @Override
    public void OnActiveShareSourceChanged(int confInstType, long sourceId) {
    }

    @Override
    public void OnShareCapturerStatusChanged(int confInstType, int shareType, int capturerType, int capturerStatus) {
    }

    @Override
    public void OnRemoteControllingStatusChanged(int confInstType, long remoteControllingStatus, long extStatus) {
    }

    @Override
    public void OnShareSourceClosed(int confInstType, long sourceId) {
    }

    @Override
    public void OnShareToBORoomsAvailableStatusChanged(int confInstType, boolean isShareToBORoomsAvailable) {
    }

    @Override
    public void OnShareSourceAnnotationSupportPropertyChanged(int confInstType, long sourceId, boolean isAnnotationSupport) {
    }

    @Override
    public void OnShareSourceSendStatusChanged(int confInstType, long sourceId, boolean isSendingShare) {
    }

    @Override
    public void OnShareSourceAudioSharingPropertyChanged(int confInstType, long sourceId, boolean isAudioSharing) {
    }

    @Override
    public void OnShareSourceVideoSharingPropertyChanged(int confInstType, long sourceId, boolean isVideoSharing) {
    }

    @Override
    public void OnShareSourceVideoMergeStatusChanged(int confInstType, long sourceId, boolean isVideoMergeStatus) {
    }

    @Override
    public void OnShareSourceRemoteControlSupportPropertyChanged(int confInstType, long sourceId, boolean isRemoteControlSupport) {
    }

    /**
     * A method added to IZoomShareUIListener must get an empty override here too, or this class no
     * longer compiles.
     */
    @Override
    public void OnShareSourceContentTypeChanged(int confInstType, long sourceId, int contentType) {
    }
}
