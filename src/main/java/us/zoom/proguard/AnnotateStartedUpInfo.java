/*
 * An immutable flag set once at construction, read back through isMyShare.
 */
package us.zoom.proguard;

/** Annotation started on a share: whether the share is mine. */
public class AnnotateStartedUpInfo {
    private final boolean myShare;

    public AnnotateStartedUpInfo(boolean myShare) {
        this.myShare = myShare;
    }

    public boolean isMyShare() {
        return myShare;
    }
}
