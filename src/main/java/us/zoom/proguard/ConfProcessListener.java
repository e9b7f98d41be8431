/*
 * Two callbacks a listener implements for the conference process's start and stop.
 */
package us.zoom.proguard;

/**
 * Told when the meeting (conference) process starts and stops.
 */
public interface ConfProcessListener {
    void onConfProcessStarted();

    void onConfProcessStopped();
}
