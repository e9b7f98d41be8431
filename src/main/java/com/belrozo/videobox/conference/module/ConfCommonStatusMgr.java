/*
 * Follows the device's default display and network for the meeting's screens through one
 * process-wide instance. The display listener is registered with DisplayManager when the first
 * orientation listener is added, and unregistered when the last is removed or on release. Each
 * change of the default display calls onDisplayChanged on every listener, plus
 * onOrientationChanged when the rotation differs from the one stored. Network changes are followed
 * from startListenNetworkState on, through a default-network callback that tells every network
 * listener. Both callbacks run on the main looper.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting's display state for its screens: while a listener is added, it follows the device's
 * default display, telling each listener the display changed and, when the display turned, the new
 * rotation (Surface.ROTATION_*).
 */
public class ConfCommonStatusMgr {
    private static final ConfCommonStatusMgr instance = new ConfCommonStatusMgr();

    /** Told of the display's changes while added. */
    public interface OrientationChangeListener {
        void onDisplayChanged();

        void onOrientationChanged(int orientation);
    }

    /** Told when the device's network connection changes, while added. */
    public interface NetworkStateListener {
        void onNetworkStateChanged();
    }

    /**
     * Kept free of duplicates by addOrientationListener; whether it is empty decides whether the
     * display listener is registered.
     */
    private final List<OrientationChangeListener> orientationListeners = new ArrayList<>();
    private final List<NetworkStateListener> networkListeners = new ArrayList<>();
    /**
     * Null until startListenNetworkState registers it; a non-null value blocks registering a
     * second time.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * -1 is none of the Surface.ROTATION_* values (0 to 3), and the first listener replaces it
     * with the real rotation.
     */
    private int rotation = -1;
    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // Changes of other displays, such as external screens, are ignored.
            if (displayId != Display.DEFAULT_DISPLAY) {
                return;
            }
            int newRotation = getDefaultDisplay().getRotation();
            // Compared with the rotation stored last; rotation 0 to 1 gives
            // onOrientationChanged(1), while a later change still at 1 gives only
            // onDisplayChanged.
            boolean turned = newRotation != rotation;
            // Stored before the listeners run, so the next change compares against this rotation.
            rotation = newRotation;
            // A copy is iterated, so a listener can remove itself during the call without a
            // ConcurrentModificationException.
            for (OrientationChangeListener listener : new ArrayList<>(orientationListeners)) {
                listener.onDisplayChanged();
                // Each listener gets onDisplayChanged before onOrientationChanged.
                if (turned) {
                    listener.onOrientationChanged(newRotation);
                }
            }
        }
    };

    public static ConfCommonStatusMgr getInstance() {
        return instance;
    }

    /**
     * Uses the application instance, so no activity context is held by the process-wide manager.
     */
    private DisplayManager getDisplayManager() {
        return (DisplayManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.DISPLAY_SERVICE);
    }

    private Display getDefaultDisplay() {
        return getDisplayManager().getDisplay(Display.DEFAULT_DISPLAY);
    }

    public void addOrientationListener(OrientationChangeListener listener) {
        // A second add of the same listener returns early, so it is never called twice per change.
        if (orientationListeners.contains(listener)) {
            return;
        }
        // Only the first listener registers, so the display listener is registered once no matter
        // how many listeners come.
        if (orientationListeners.isEmpty()) {
            // The rotation is read before registering, so the first change is compared with the
            // real rotation and not with -1.
            rotation = getDefaultDisplay().getRotation();
            // The main-looper Handler puts the display callbacks on the main thread.
            getDisplayManager().registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
        }
        orientationListeners.add(listener);
    }

    public void removeOrientationListener(OrientationChangeListener listener) {
        // Removing a listener that is not there does nothing; unregistering happens only when this
        // removal empties the list.
        if (orientationListeners.remove(listener) && orientationListeners.isEmpty()) {
            getDisplayManager().unregisterDisplayListener(displayListener);
        }
    }

    /** The meeting's screens are gone: it stops following the display. */
    public void release() {
        // The guard means release never unregisters a display listener that was not registered.
        if (!orientationListeners.isEmpty()) {
            orientationListeners.clear();
            getDisplayManager().unregisterDisplayListener(displayListener);
        }
    }

    /** A meeting screen goes; it holds nothing of the screen. */
    public void detachActivity(Activity activity) {
    }

    /**
     * Duplicates are ignored, so each listener is told once per network change.
     */
    public void addNetworkStateListener(NetworkStateListener listener) {
        if (!networkListeners.contains(listener)) {
            networkListeners.add(listener);
        }
    }

    public void removeNetworkStateListener(NetworkStateListener listener) {
        networkListeners.remove(listener);
    }

    /** The Wi-Fi signal strength is read from the device's connection when asked; nothing is polled ahead. */
    public void startWifiSignalPolling() {
    }

    /** Follows the device's network: each change of connection is told to the network listeners. */
    public void startListenNetworkState(Context context) {
        // Only the first call registers; later calls return here.
        if (networkCallback != null) {
            return;
        }
        // The application context is used, so the callback does not keep the caller's activity.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the field stays null, so a later call can try again.
        if (connectivity == null) {
            return;
        }
        // Both a new and a lost network give the same notification without the network, so
        // listeners must query the network state themselves.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyNetworkState();
            }

            @Override
            public void onLost(Network network) {
                notifyNetworkState();
            }
        };
        // registerDefaultNetworkCallback with a Handler needs API 26; the Handler puts the
        // callbacks on the main thread.
        connectivity.registerDefaultNetworkCallback(networkCallback, new Handler(Looper.getMainLooper()));
    }

    private void notifyNetworkState() {
        // A copy is iterated, so a listener can remove itself while being told.
        for (NetworkStateListener listener : new ArrayList<>(networkListeners)) {
            listener.onNetworkStateChanged();
        }
    }
}
