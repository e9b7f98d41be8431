/*
 * Receives the phone engine's events as method calls. A new call is stored in CmmSIPCallManager,
 * and a monitor event updates that call before every registered listener is told. Listeners
 * register here directly or through CmmSIPCallManager.
 */
package com.belrozo.videobox.sip.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.proguard.PbxMonitorEndpoint;
import us.zoom.proguard.PbxMonitorInfo;

/**
 * The phone engine's event sink (stand-in: no phone server here; the engine's events are these
 * calls): it tells the registered listeners, after keeping the new state on the call.
 */
public class SIPCallEventListenerUI {
    private static final SIPCallEventListenerUI instance = new SIPCallEventListenerUI();

    /**
     * A copy-on-write list, so a listener may add or remove listeners during dispatch; the loop
     * walks the list as it was when dispatch began.
     */
    private final List<ISIPCallEventListener> listeners = new CopyOnWriteArrayList<>();

    public interface ISIPCallEventListener {
        /** Someone started or stopped listening to, barging into or monitoring the call. */
        void OnCallMonitorEndpointsEvent(String callId, int operateType, List<PbxMonitorEndpoint> endpoints,
                PbxMonitorInfo listenInfo);
    }

    /**
     * A no-op listener; subclasses override only the events they need.
     */
    public static class SimpleSIPCallEventListener implements ISIPCallEventListener {
        @Override
        public void OnCallMonitorEndpointsEvent(String callId, int operateType, List<PbxMonitorEndpoint> endpoints,
                PbxMonitorInfo listenInfo) {
        }
    }

    public static SIPCallEventListenerUI getInstance() {
        return instance;
    }

    public void addListener(ISIPCallEventListener listener) {
        // A null or already registered listener is not added, so each listener is told once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ISIPCallEventListener listener) {
        listeners.remove(listener);
    }

    /** The engine reports a new call with the other party's number and how far the server verified it. */
    public void OnNewCallGenerate(String callId, String peerNumber, int verifyStatus) {
        CmmSIPCallManager.getInstance().addCall(new CmmSIPCallItem(callId, peerNumber, verifyStatus));
    }

    /** The engine reports who now listens, barges or monitors on the call; the call keeps it. */
    public void OnCallMonitorEndpointsEvent(String callId, int operateType, List<PbxMonitorEndpoint> endpoints,
            PbxMonitorInfo listenInfo) {
        CmmSIPCallItem call = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        // The info is stored before the listeners run, so they read the new info from the call. An
        // unknown call id skips the store, but the listeners are still told.
        if (call != null) {
            call.setMonitorInfo(listenInfo);
        }
        for (ISIPCallEventListener listener : listeners) {
            listener.OnCallMonitorEndpointsEvent(callId, operateType, endpoints, listenInfo);
        }
    }
}
