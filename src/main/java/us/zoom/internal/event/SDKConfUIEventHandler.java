/*
 * Eager singleton that fans each onConfStatusChanged2 call out to every registered
 * ISDKConfUIListener, in registration order, on the caller's thread.
 */
package us.zoom.internal.event;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;

/**
 * Receiver of the meeting engine's conference events for the SDK layer, handed on to the registered
 * listeners; the stand-in engine calls it directly.
 */
public class SDKConfUIEventHandler {
    public interface ISDKConfUIListener extends IListener {
        boolean onConfStatusChanged2(int status, long value);
    }

    /**
     * No-op adapter that returns false, so a listener can extend it and override only the
     * callbacks it needs.
     */
    public static class SimpleSDKConfUIListener implements ISDKConfUIListener {
        @Override
        public boolean onConfStatusChanged2(int status, long value) {
            return false;
        }
    }

    private static final SDKConfUIEventHandler instance = new SDKConfUIEventHandler();

    private final ListenerList listeners = new ListenerList();

    public static SDKConfUIEventHandler getInstance() {
        return instance;
    }

    public void addListener(ISDKConfUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ISDKConfUIListener listener) {
        listeners.remove(listener);
    }

    public void onConfStatusChanged2(int status, long value) {
        // Iterates the snapshot from getAll, so listeners added or removed during delivery count
        // from the next event; the boolean each listener returns is not used here.
        for (IListener listener : listeners.getAll()) {
            ((ISDKConfUIListener) listener).onConfStatusChanged2(status, value);
        }
    }
}
