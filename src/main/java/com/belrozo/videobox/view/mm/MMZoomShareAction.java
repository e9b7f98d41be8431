/*
 * Records one share of a chat file, to one session at one time. MMZoomFile keeps a list of these
 * and searches it by sharee to answer per-session share times.
 */
package com.belrozo.videobox.view.mm;

/**
 * One share of a chat file: the session it was shared to (the sharee) and when.
 */
public class MMZoomShareAction {
    /**
     * Compared with equals against a session id, so it must hold the same id form that callers
     * pass in.
     */
    private final String sharee;
    private final long shareTime;

    public MMZoomShareAction(String sharee, long shareTime) {
        this.sharee = sharee;
        this.shareTime = shareTime;
    }

    public String getSharee() {
        return sharee;
    }

    public long getShareTime() {
        return shareTime;
    }
}
