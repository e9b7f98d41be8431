/*
 * Empty Releasable: it holds nothing of its own, so release has no work to do and can be called
 * any number of times.
 */
package us.zoom.proguard;

/**
 * Cache of the current conference's chat data, owned by ConfInstManager. The stand-in engine keeps its
 * chat state in the conference instances, so this cache holds nothing and releasing it has nothing to free.
 */
public class ConfChatCache implements Releasable {
    @Override
    public void release() {
    }
}
