/*
 * One method that a holder of per-conference resources implements so that all such holders can be
 * freed together.
 */
package us.zoom.proguard;

/**
 * Something that holds resources of the current conference and gives them up when the conference ends
 * (ConfInstManager calls its registered ones on release).
 */
public interface ConfResourceReleasable {
    void releaseConfResource();
}
