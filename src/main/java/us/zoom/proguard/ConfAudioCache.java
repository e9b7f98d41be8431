/*
 * Empty Releasable: it holds nothing of its own, so release has no work to do and can be called
 * any number of times.
 */
package us.zoom.proguard;

/**
 * Cache of the current conference's audio data, owned by ConfInstManager. The stand-in engine keeps its
 * audio state in the conference instances, so this cache holds nothing and releasing it has nothing to free.
 */
public class ConfAudioCache implements Releasable {
    @Override
    public void release() {
    }
}
