/*
 * Keeps, per SMS session id, the triple (number, name, has-name) from the latest
 * updateContactName, in a concurrent map that getSessionProperty reads back.
 */
package com.belrozo.videobox.sip.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Triple;

/**
 * Stand-in for the phone engine's text-message (SMS) manager (no phone server here): for each SMS session,
 * the other party's number and the name it is shown under, as the app names it from the contacts.
 */
public class CmmSIPMessageManager {
    private static final CmmSIPMessageManager instance = new CmmSIPMessageManager();

    private final Map<String, Triple<String, String, Boolean>> sessionProperties = new ConcurrentHashMap<>();

    public static CmmSIPMessageManager getInstance() {
        return instance;
    }

    /** The session's party (number) is known by the name from now on. */
    public void updateContactName(String sessionId, String number, String name) {
        // A null id is skipped because ConcurrentHashMap takes no null keys.
        if (sessionId != null) {
            // Each call replaces the session's triple. Example: the name "Ann" gives (number,
            // "Ann", true), and a null name gives (number, null, false).
            sessionProperties.put(sessionId, new Triple<>(number, name, name != null && !name.isEmpty()));
        }
    }

    /** The session's party: its number, its name and whether it has one; null for a session never named. */
    public Triple<String, String, Boolean> getSessionProperty(String sessionId) {
        return sessionId == null ? null : sessionProperties.get(sessionId);
    }
}
