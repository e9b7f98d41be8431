/*
 * The release method keeps no state and does nothing, so calling it once, many times or early has
 * no effect.
 */
package us.zoom.proguard;

/**
 * Cache of the current conference's share data, owned by ConfInstManager. The stand-in engine keeps its
 * share state in the conference instances, so this cache holds nothing and releasing it has nothing to free.
 */
public class ConfShareCache implements Releasable {
    @Override
    public void release() {
    }
}
