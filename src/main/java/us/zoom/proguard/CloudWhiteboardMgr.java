/*
 * Static front for the default conference's cloud document manager, looked up on each call, so a
 * missing manager turns every request into false, -1 or null. Opening an existing document records
 * its id in a static field shared by all callers, and reopenDocument runs the same path.
 * resetDocState forgets that id without touching the engine. clearDocState and stopDocSharing stop
 * sharing in the engine without forgetting it.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.libtools.utils.StringUtils;

/**
 * Opens, reopens and stops the meeting's cloud whiteboards through the engine's cloud document manager, and
 * remembers the last one asked for (the default to reopen).
 */
public class CloudWhiteboardMgr {
    /**
     * Written only by openDocument with a non-empty id and by resetDocState, so it outlives
     * individual documents until it is reset.
     */
    @Nullable
    private static String defaultDocId;

    @Nullable
    private static CmmCloudDocumentMgr getMgr() {
        return ConfInstManager.getInstance().getDefaultConfInst().getCloudDocumentMgr();
    }

    public static boolean isReady() {
        CmmCloudDocumentMgr mgr = getMgr();
        return mgr != null && mgr.isCloudWhiteboardEnabled();
    }

    public static int getLastError() {
        CmmCloudDocumentMgr mgr = getMgr();
        // -1 stands for "no manager" and is returned without asking the engine.
        return mgr == null ? -1 : mgr.getLastError();
    }

    /** An empty id makes a new whiteboard; another opens that one. */
    public static boolean openDocument(@Nullable String docId, int privilege, boolean isHost) {
        CmmCloudDocumentMgr mgr = getMgr();
        if (mgr == null) {
            return false;
        }
        if (StringUtils.isEmptyOrNull(docId)) {
            // A new whiteboard leaves defaultDocId unchanged, so an earlier document stays the one
            // to reopen.
            return mgr.newCloudWhiteboard("", privilege, false);
        }
        // Recorded before the engine call, so the id is kept even when starting the share returns
        // false.
        defaultDocId = docId;
        return mgr.startShareCloudWhiteboard(docId, privilege, false);
    }

    public static boolean reopenDocument(String docId, int privilege, boolean isHost) {
        // Same path as openDocument, so reopening also records the id.
        return openDocument(docId, privilege, isHost);
    }

    @Nullable
    public static String getDefaultDocId() {
        return defaultDocId;
    }

    @Nullable
    public static String getCurrentDocId() {
        CmmCloudDocumentMgr mgr = getMgr();
        return mgr == null ? null : mgr.getActiveDocID();
    }

    /** Forgets the document to reopen. */
    public static void resetDocState() {
        defaultDocId = null;
    }

    /** Closes the current document. */
    public static void clearDocState() {
        CmmCloudDocumentMgr mgr = getMgr();
        String docId = getCurrentDocId();
        // Without a manager or an active id, nothing is stopped.
        if (mgr != null && docId != null) {
            mgr.stopShareCloudWhiteboard(docId);
        }
    }

    public static void stopDocSharing(boolean all) {
        CmmCloudDocumentMgr mgr = getMgr();
        if (mgr != null) {
            // Stops every whiteboard the manager has, not just the active one; defaultDocId is
            // kept.
            mgr.stopAllCloudWhiteboard();
        }
    }
}
