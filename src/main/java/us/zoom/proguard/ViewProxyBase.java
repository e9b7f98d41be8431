package us.zoom.proguard;

/**
 * A scene UI registered with the scene UI manager on behalf of a fragment: it hands the manager's calls on to
 * its view (V) and fragment (F).
 */
public abstract class ViewProxyBase<V, F> extends ProxyRefsBase<V, F> implements UiCallback {
}
