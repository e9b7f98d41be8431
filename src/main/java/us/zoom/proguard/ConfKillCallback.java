/*
 * Single-method callback run once the stopped meeting process has ended.
 */
package us.zoom.proguard;

/** Told when the meeting process, stopped at the client's request, is gone. */
public interface ConfKillCallback {
    void onConfKilled();
}
