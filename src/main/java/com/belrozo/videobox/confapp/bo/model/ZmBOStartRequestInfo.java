/*
 * Immutable pairing of a BOObject session with a master node id; both fields are final and set
 * once in the constructor, and toString prints both.
 */
package com.belrozo.videobox.confapp.bo.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.bo.BOObject;

public class ZmBOStartRequestInfo {

    /**
     * Marked non-null, so callers must pass a session; the annotation is a lint hint, not a
     * runtime check.
     */
    @NonNull
    private final BOObject boSession;
    private final long masterNodeId;

    public ZmBOStartRequestInfo(@NonNull BOObject boSession, long masterNodeId) {
        this.boSession = boSession;
        this.masterNodeId = masterNodeId;
    }

    @NonNull
    public BOObject getBoSession() {
        return boSession;
    }

    public long getMasterNodeId() {
        return masterNodeId;
    }

    @NonNull
    @Override
    public String toString() {
        // The session part of the text comes from BOObject's own toString.
        return "ZmBOStartRequestInfo{" +
                "boSession=" + boSession +
                ", masterNodeId=" + masterNodeId +
                '}';
    }
}
