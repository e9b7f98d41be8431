/*
 * Single shared hub: engine answers about meeting apps come in through its three on-methods, and
 * each one is replayed to every listener registered at that moment. ConfAppListenerHubImpl gives
 * empty bodies, so a listener can override only the callbacks it needs. The instance is created
 * eagerly in a static field, so getInstance never returns null.
 */
package us.zoom.proguard;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;

/**
 * Receiver of the meeting engine's answers about the meeting's apps (the app list loaded, an app's
 * icon, an app's learn-more link), handed on to the registered listeners; the stand-in engine calls
 * it directly.
 */
public class ConfAppListenerHub {
    public interface ConfAppListener extends IListener {
        void onConfAppListLoaded(boolean result);

        void onAppIconChanged(boolean result, String appID, String iconURL);

        void onLearnMoreChanged(boolean result, String appID, String url);
    }

    /**
     * No-op adapter; subclasses override only the answers they care about.
     */
    public static class ConfAppListenerHubImpl implements ConfAppListener {
        @Override
        public void onConfAppListLoaded(boolean result) {
        }

        @Override
        public void onAppIconChanged(boolean result, String appID, String iconURL) {
        }

        @Override
        public void onLearnMoreChanged(boolean result, String appID, String url) {
        }
    }

    private static final ConfAppListenerHub instance = new ConfAppListenerHub();

    /**
     * Holds listeners as IListener, but only addListener fills it, so every entry is a
     * ConfAppListener and the casts below hold.
     */
    private final ListenerList listeners = new ListenerList();

    public static ConfAppListenerHub getInstance() {
        return instance;
    }

    public void addListener(ConfAppListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConfAppListener listener) {
        listeners.remove(listener);
    }

    public void onConfAppListLoaded(boolean result) {
        // Each listener gets the same result flag, in the order the list returns them.
        for (IListener listener : listeners.getAll()) {
            ((ConfAppListener) listener).onConfAppListLoaded(result);
        }
    }

    public void onAppIconChanged(boolean result, String appID, String iconURL) {
        // The app id and icon URL are passed on unchanged.
        for (IListener listener : listeners.getAll()) {
            ((ConfAppListener) listener).onAppIconChanged(result, appID, iconURL);
        }
    }

    public void onLearnMoreChanged(boolean result, String appID, String url) {
        // The app id and learn-more URL are passed on unchanged.
        for (IListener listener : listeners.getAll()) {
            ((ConfAppListener) listener).onLearnMoreChanged(result, appID, url);
        }
    }
}
