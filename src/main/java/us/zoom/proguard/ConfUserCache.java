/*
 * Release here is empty and holds nothing, so it can be called any number of times with no effect.
 */
package us.zoom.proguard;

/**
 * Cache of the current conference's user data, owned by ConfInstManager. The stand-in engine keeps its
 * user state in the conference instances, so this cache holds nothing and releasing it has nothing to free.
 */
public class ConfUserCache implements Releasable {
    @Override
    public void release() {
    }
}
