/*
 * Holds the cloud document's meeting-side state in one process-wide instance, as plain fields set
 * and read by the meeting's screens. The share status is not stored: each call reads it from
 * ShareStatusMgr for the default conference instance's type.
 */
package com.belrozo.videobox.conference.module;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * The cloud document's state on this side of the meeting: whether my video was on before the document was
 * shared (to bring it back after), whether the document's view port is set up, the privilege the next document is
 * opened with (2 edit, 4 view only; 0 before any is chosen) and whether its people keep access after the meeting.
 */
public class CloudDocumentStatusMgr {
    private static final CloudDocumentStatusMgr instance = new CloudDocumentStatusMgr();

    /**
     * False until set; it records whether my video was on before the document was shared.
     */
    private boolean videoOnBeforeShare;
    private boolean viewPortInitialized;
    /**
     * Java's default 0 stands for no privilege chosen yet, until setViewMode stores 2 or 4.
     */
    private int viewMode;
    private boolean docSharing;

    public static CloudDocumentStatusMgr getInstance() {
        return instance;
    }

    /** The share status of the meeting (ShareStatusMgr keeps it per conference instance). */
    public int getShareStatus() {
        // Looks up the default conference instance on every call, so it follows a change of that
        // instance.
        return ShareStatusMgr.getInstance().getShareStatus(
                ConfInstManager.getInstance().getDefaultConfInst().getConfinstType());
    }

    public boolean isVideoOnBeforeShare() {
        return videoOnBeforeShare;
    }

    /**
     * A later call overwrites the earlier value; there is no history.
     */
    public void setVideoOnBeforeShare(boolean videoOnBeforeShare) {
        this.videoOnBeforeShare = videoOnBeforeShare;
    }

    public void setViewPortInitialized(boolean viewPortInitialized) {
        this.viewPortInitialized = viewPortInitialized;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public boolean isDocSharing() {
        return docSharing;
    }

    public void setDocSharing(boolean docSharing) {
        this.docSharing = docSharing;
    }
}
