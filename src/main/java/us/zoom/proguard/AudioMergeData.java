/*
 * Three values fixed at construction: the handle of the user who acted, the handle of the user
 * whose audio it is, and the direction.
 */
package us.zoom.proguard;

/**
 * The host binding a user's phone audio to their meeting user (HOST_BIND_TEL_NOTIFICATION): who did it, whose
 * audio it is, and whether the audio was merged or separated.
 */
public class AudioMergeData {
    private final long operatorHandle;
    private final long affectedUserHandle;
    private final boolean merged;

    public AudioMergeData(long operatorHandle, long affectedUserHandle, boolean merged) {
        this.operatorHandle = operatorHandle;
        this.affectedUserHandle = affectedUserHandle;
        this.merged = merged;
    }

    public long getOperatorHandle() {
        return operatorHandle;
    }

    public long getAffectedUserHandle() {
        return affectedUserHandle;
    }

    /**
     * True when the audio was merged into the user, false when it was separated from them.
     */
    public boolean isMerged() {
        return merged;
    }
}
