/*
 * Process-wide registry of Q&A event listeners for webinar attendees' hands and guest status.
 * Callers reach the single instance through getInstance, add listeners once each, and remove them
 * when done. Nothing in this class calls the listeners.
 */
package com.belrozo.videobox.confapp.qa;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting engine's Q&A event sink (no native engine here): the listeners of webinar
 * attendees' raised hands and guest status. The stand-in meetings have no webinar attendees, so nothing is
 * told.
 */
public class ZoomQAUI {
    /**
     * Created at class load and shared by every caller, so all listeners end up in this one list.
     */
    private static final ZoomQAUI instance = new ZoomQAUI();
    /**
     * Insertion-ordered list of listeners; addListener keeps it free of nulls and duplicates.
     */
    private final List<IZoomQAUIListener> listeners = new ArrayList<>();

    public interface IZoomQAUIListener {
        void onWebinarAttendeeRaisedHand(long userId);

        void onWebinarAttendeeLowerHand(long userId);

        void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest);
    }

    /**
     * No-op adapter: a subclass overrides only the callbacks it cares about.
     */
    public static class SimpleZoomQAUIListener implements IZoomQAUIListener {
        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
        }

        @Override
        public void onWebinarAttendeeLowerHand(long userId) {
        }

        @Override
        public void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest) {
        }
    }

    public static ZoomQAUI getInstance() {
        return instance;
    }

    public void addListener(IZoomQAUIListener listener) {
        // A null listener, or one already in the list by equals, is ignored, so adding the same
        // listener twice registers it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IZoomQAUIListener listener) {
        // A listener that was never added, or null, leaves the list unchanged because
        // ArrayList.remove returns false.
        listeners.remove(listener);
    }
}
