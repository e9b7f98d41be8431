/*
 * Parses and renders the record kept as a deleted message's body: a JSON object whose revokerName
 * and byMe fields become the text shown in the message's place. It uses one string for my own
 * deletion and another string that names the other deleter.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.videomeetings.R;

/**
 * A deleted message's body (JSON): who deleted it, and whether it was the signed-in user.
 */
public class RevokeAction {
    private final String revokerName;
    private final boolean byMe;

    public RevokeAction(String revokerName, boolean byMe) {
        this.revokerName = revokerName;
        this.byMe = byMe;
    }

    /** The action a deleted message's body holds, or null when the body is no action (e.g. a plain id). */
    public static RevokeAction loadFromString(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            // revokerName is required, so a body without it, or a body that is not a JSON object
            // at all, throws JSONException and yields null; byMe is optional and false when
            // absent.
            return new RevokeAction(json.getString("revokerName"), json.optBoolean("byMe"));
        } catch (JSONException e) {
            return null;
        }
    }

    public String toMessage(Context context) {
        // The deleter's name is used only as the format argument of the other-user string.
        return byMe ? context.getString(R.string.zm_msg_delete_by_me_24679)
                : context.getString(R.string.zm_msg_delete_by_other_24679, revokerName);
    }
}
