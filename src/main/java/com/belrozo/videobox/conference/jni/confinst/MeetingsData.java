/*
 * Loads one JSON document from the class-path resource meetings.json the first time any caller
 * asks, then hands out that same parsed object for the rest of the process. findMeeting searches
 * it for a meeting by number, checking the "pmi" entry before the "meetings" array.
 * getSignedInUser reads its "signedInUser" entry. Every lookup goes through get(), so the file is
 * read at most once, however many callers there are.
 */
package com.belrozo.videobox.conference.jni.confinst;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in data of the meeting engine (there is no meeting server here): the meetings it knows and the
 * signed-in user, read once from meetings.json beside this class (a class-path resource). Each meeting has
 * its number, passcode ("" for none), topic, encryption ("ecb", "gcm" or "e2e"), waiting room, host key and
 * the other users in it ({id, name, host}); the conference instances read them on a join. Other keys of a
 * meeting or of the file are read by the parts that use them.
 */
public final class MeetingsData {
    /**
     * Shared by every caller: get() returns this same JSONObject each time, so a change one caller
     * makes to it is seen by all later readers.
     */
    private static JSONObject data;

    private MeetingsData() {
    }

    /** The whole file. */
    public static synchronized JSONObject get() {
        // The check runs under the class lock, so two threads asking at once can't both parse the
        // file.
        if (data == null) {
            try (InputStream in = MeetingsData.class.getResourceAsStream("meetings.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // getResourceAsStream gives null when the resource is absent; the loop then never
                // runs and the data becomes "{}", so every lookup finds nothing instead of
                // failing.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are collected first and decoded once as UTF-8, so a multi-byte
                // character split across two 4096-byte reads is not broken.
                data = new JSONObject(in == null ? "{}" : out.toString(StandardCharsets.UTF_8.name()));
            } catch (IOException | JSONException e) {
                // A read or parse failure leaves data null, so the next call tries the file again.
                throw new IllegalStateException("meetings.json", e);
            }
        }
        return data;
    }

    /** The meeting with this number (spaces ignored; the personal room "pmi" too), or null when the engine knows none. */
    public static JSONObject findMeeting(String number) {
        if (number == null) {
            return null;
        }
        // Only spaces are dropped, so "123 456 789" matches "123456789", while a number written
        // with dashes matches nothing.
        String digits = number.replace(" ", "");
        // The personal room is checked before the list, so if both carry the same number, the
        // personal room is returned.
        JSONObject pmi = get().optJSONObject("pmi");
        if (pmi != null && digits.equals(pmi.optString("number"))) {
            return pmi;
        }
        JSONArray meetings = get().optJSONArray("meetings");
        // Array entries that aren't objects are skipped, and the first matching meeting wins.
        for (int i = 0; meetings != null && i < meetings.length(); i++) {
            JSONObject meeting = meetings.optJSONObject(i);
            if (meeting != null && digits.equals(meeting.optString("number"))) {
                return meeting;
            }
        }
        return null;
    }

    /** The user that signing in signs in (PTApp.autoSignin), with their chat data, or null when none is named. */
    public static JSONObject getSignedInUser() {
        // Null also when "signedInUser" is present but isn't an object.
        return get().optJSONObject("signedInUser");
    }
}
