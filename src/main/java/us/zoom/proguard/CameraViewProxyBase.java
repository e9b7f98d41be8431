package us.zoom.proguard;

/**
 * The scene's camera preview listener on behalf of a fragment: it hands the manager's calls on to its preview
 * view (V) and fragment (F).
 */
public abstract class CameraViewProxyBase<V, F> extends ProxyRefsBase<V, F> implements SceneListener {
}
