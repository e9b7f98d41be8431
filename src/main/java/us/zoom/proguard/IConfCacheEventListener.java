/*
 * A single callback that receives the type of conference instance whose cached events are due.
 */
package us.zoom.proguard;

/**
 * Told when a conference instance's cached events are due to be handed on.
 */
public interface IConfCacheEventListener {
    void onCacheEvent(int instType);
}
