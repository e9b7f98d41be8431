/*
 * Chat helpers: a duration put into words, and a shared hub that forwards message sync events to
 * registered listeners.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.videomeetings.R;

/**
 * Helpers for the chat's messages: how long the history is kept, in words.
 */
public class MMMessageHelper {

    /** "1 year, 2 months", leaving out the parts that are 0 ("0 days" when all are). */
    @NonNull
    public static String formatElapsedTime(@NonNull Context context, int years, int months, int days) {
        Resources res = context.getResources();
        List<String> parts = new ArrayList<>();
        // Each part uses the plural resource for its own count, so 1 and 2 pick different forms.
        if (years > 0) {
            parts.add(res.getQuantityString(R.plurals.zm_lbl_elapsed_years, years, years));
        }
        if (months > 0) {
            parts.add(res.getQuantityString(R.plurals.zm_lbl_elapsed_months, months, months));
        }
        // Days are added when positive or when no year or month part was added. So (0, 0, 0) still
        // gives the 0-days text, while (1, 0, 0) gives only the year part.
        if (days > 0 || parts.isEmpty()) {
            parts.add(res.getQuantityString(R.plurals.zm_lbl_elapsed_days, days, days));
        }
        // Parts are joined with a comma and a space, in year, month, day order.
        return String.join(", ", parts);
    }

    /**
     * Hands the messenger's message sync events (a message found in or missing from the store, a thread's
     * context synced, unread counts ready, a message received, the chat connection up) to the screens that
     * listen.
     */
    public static class MessageSyncer {
        private static final MessageSyncer instance = new MessageSyncer();

        /**
         * Copy-on-write, so dispatch iterates a snapshot. A listener may add or remove listeners,
         * itself included, during an event without breaking the loop.
         */
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        /** A screen's side of the events; each is optional. */
        public interface Listener {
            default void onMSGDBExistence(String sessionId, String messageId, String threadId, boolean exists) {
            }

            default void onThreadContextSynced(String sessionId, String threadId, String requestId) {
            }

            default void onChatSessionUnreadCountReady() {
            }

            default void onReceiveMsg(String sessionId, String messageId) {
            }

            default void onXMPPConnect() {
            }
        }

        public static MessageSyncer getInstance() {
            return instance;
        }

        public void addListener(Listener listener) {
            // The same listener is registered at most once, so it is not told twice per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        /**
         * Each dispatch method calls the same-named listener method on every registered listener
         * in registration order, on the caller's thread.
         */
        public void onMSGDBExistence(String sessionId, String messageId, String threadId, boolean exists) {
            for (Listener listener : listeners) {
                listener.onMSGDBExistence(sessionId, messageId, threadId, exists);
            }
        }

        public void onThreadContextSynced(String sessionId, String threadId, String requestId) {
            for (Listener listener : listeners) {
                listener.onThreadContextSynced(sessionId, threadId, requestId);
            }
        }

        public void onChatSessionUnreadCountReady() {
            for (Listener listener : listeners) {
                listener.onChatSessionUnreadCountReady();
            }
        }

        public void onReceiveMsg(String sessionId, String messageId) {
            for (Listener listener : listeners) {
                listener.onReceiveMsg(sessionId, messageId);
            }
        }

        public void onXMPPConnect() {
            for (Listener listener : listeners) {
                listener.onXMPPConnect();
            }
        }
    }
}
