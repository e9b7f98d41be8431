/*
 * Two-method contract the meeting screen implements for the parts that run inside it.
 */
package us.zoom.proguard;

/**
 * What the meeting screen offers to the parts that run in it: closing it (optionally keeping the
 * presenting view for reuse) and fixing its orientation.
 */
public interface ConfActivityHost {
    void finish(boolean shouldRecyclePresentView);

    void setRequestedOrientation(int requestedOrientation);
}
