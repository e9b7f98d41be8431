/*
 * Singleton that relays breakout-room events to every registered listener, in registration order
 * and on the caller's thread. Each relay loops over a copy of the listener list. A listener may
 * therefore add or remove listeners, itself included, while handling an event; such changes take
 * effect from the next event. The listener interface also declares callbacks that have no relay
 * method here. SimpleBOUIListener gives empty bodies for all of them.
 */
package com.belrozo.videobox.confapp.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The breakout-room event sink of the meeting engine: the engine (BOHelper in the stand-in) reports the
 * rooms' events here and each registered listener gets them on the thread that reports them.
 */
public class BOUI {
    private static final BOUI instance = new BOUI();

    private final List<IBOUIListener> listeners = new ArrayList<>();

    public static BOUI getInstance() {
        return instance;
    }

    /**
     * Null and an already registered listener are ignored, so each listener gets each event once.
     */
    public void addListener(IBOUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IBOUIListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    /**
     * The loop runs over this copy, so a listener that changes the list mid-dispatch causes no
     * ConcurrentModificationException.
     */
    private List<IBOUIListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    public void onBOControlStatusChanged(int status) {
        for (IBOUIListener listener : snapshot()) {
            listener.onBOControlStatusChanged(status);
        }
    }

    public void OnBORChangedWhenStarted(List<String> bids) {
        for (IBOUIListener listener : snapshot()) {
            listener.OnBORChangedWhenStarted(bids);
        }
    }

    public void onBORunTimeElapsed(int time, int scheduledTime) {
        for (IBOUIListener listener : snapshot()) {
            listener.onBORunTimeElapsed(time, scheduledTime);
        }
    }

    public void onBOStoppingTick(int leftSeconds) {
        for (IBOUIListener listener : snapshot()) {
            listener.onBOStoppingTick(leftSeconds);
        }
    }

    public void OnReturnToMainSession(int reason) {
        for (IBOUIListener listener : snapshot()) {
            listener.OnReturnToMainSession(reason);
        }
    }

    /**
     * The room and node id pass through unchanged; each listener decides what to show for a start
     * request, and the switch relay below works the same way.
     */
    public void onBOStartRequestReceived(BOObject boObject, int masterConfNodeId) {
        for (IBOUIListener listener : snapshot()) {
            listener.onBOStartRequestReceived(boObject, masterConfNodeId);
        }
    }

    public void onBOSwitchRequestReceived(BOObject boObject, int masterConfNodeId) {
        for (IBOUIListener listener : snapshot()) {
            listener.onBOSwitchRequestReceived(boObject, masterConfNodeId);
        }
    }

    public void onBOStopRequestReceived(int waitSeconds) {
        for (IBOUIListener listener : snapshot()) {
            listener.onBOStopRequestReceived(waitSeconds);
        }
    }

    public void onHelpRequestHandleResultReceived(int result) {
        for (IBOUIListener listener : snapshot()) {
            listener.onHelpRequestHandleResultReceived(result);
        }
    }

    /**
     * Callbacks for breakout-room events; the relay methods above forward their arguments to them
     * unchanged.
     */
    public interface IBOUIListener {
        void OnBOConfReady();

        void OnBONewBroadcastMessageReceived(String message, long receiveTime);

        void OnBORChangedWhenStarted(List<String> bids);

        void OnBOTitleChangedWhenStarted(List<String> bids);

        void OnReturnToMainSession(int reason);

        void onBOControlStatusChanged(int status);

        void onBORunTimeElapsed(int time, int scheduledTime);

        void onBOStartRequestReceived(BOObject boObject, int masterConfNodeId);

        void onBOStopRequestReceived(int waitSeconds);

        void onBOStoppingTick(int leftSeconds);

        void onBOSwitchRequestReceived(BOObject boObject, int masterConfNodeId);

        void onHelpRequestHandleResultReceived(int result);

        void onHelpRequestReceived(String bid);

        void onMasterConfHostChanged(String guid, boolean isAdd);

        void onMasterConfUserListUpdated(List<String> addedUsers, List<String> deletedUsers, List<String> updatedUsers);
    }

    /**
     * Every method is empty, so a subclass handles only the events it overrides and ignores the
     * rest.
     */
    public static class SimpleBOUIListener implements IBOUIListener {
        @Override
        public void OnBOConfReady() {
        }

        @Override
        public void OnBONewBroadcastMessageReceived(String message, long receiveTime) {
        }

        @Override
        public void OnBORChangedWhenStarted(List<String> bids) {
        }

        @Override
        public void OnBOTitleChangedWhenStarted(List<String> bids) {
        }

        @Override
        public void OnReturnToMainSession(int reason) {
        }

        @Override
        public void onBOControlStatusChanged(int status) {
        }

        @Override
        public void onBORunTimeElapsed(int time, int scheduledTime) {
        }

        @Override
        public void onBOStartRequestReceived(BOObject boObject, int masterConfNodeId) {
        }

        @Override
        public void onBOStopRequestReceived(int waitSeconds) {
        }

        @Override
        public void onBOStoppingTick(int leftSeconds) {
        }

        @Override
        public void onBOSwitchRequestReceived(BOObject boObject, int masterConfNodeId) {
        }

        @Override
        public void onHelpRequestHandleResultReceived(int result) {
        }

        @Override
        public void onHelpRequestReceived(String bid) {
        }

        @Override
        public void onMasterConfHostChanged(String guid, boolean isAdd) {
        }

        @Override
        public void onMasterConfUserListUpdated(List<String> addedUsers, List<String> deletedUsers, List<String> updatedUsers) {
        }
    }
}
