/*
 * Always reports attention tracking as off for the meeting, and keeps no state to set.
 */
package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's attention tracking (no native engine here): the stand-in meetings don't
 * track whether users look at the meeting.
 */
public class CmmAttentionTrackMgr {
    public boolean isConfAttentionTrackEnabled() {
        return false;
    }
}
