/*
 * An immutable record of one group change that round-trips through a JSON body. saveToString
 * writes each field under its own key, loadFromString reads them back, and toMessage turns the
 * action into a localized chat line. Only actionType is required when loading; the other keys fall
 * back to empty strings, an empty list or 0. An unknown action type loads fine but renders as an
 * empty line.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * A change to a chat group (0 made, 3 members added, 4 members removed, 5 renamed) as the messenger reports
 * it and as a group-event message's body keeps it (JSON): who did it, on which group, for which request,
 * the members it names and the member limit.
 */
public class GroupAction {
    public static final int ACTION_MAKE_GROUP = 0;
    public static final int ACTION_ADD_BUDDIES = 3;
    public static final int ACTION_REMOVE_BUDDY = 4;
    public static final int ACTION_MODIFY_NAME = 5;

    private final int actionType;
    private final String groupId;
    private final String actionOwnerId;
    private final String actionOwnerName;
    private final String reqId;
    private final List<String> buddyNames;
    private final String newGroupName;
    private final int maxAllowed;

    public GroupAction(int actionType, String groupId, String actionOwnerId, String actionOwnerName,
                       String reqId, List<String> buddyNames, String newGroupName, int maxAllowed) {
        this.actionType = actionType;
        this.groupId = groupId;
        this.actionOwnerId = actionOwnerId;
        this.actionOwnerName = actionOwnerName;
        this.reqId = reqId;
        // A null list becomes an empty one, so toMessage and saveToString can join or wrap it
        // without null checks.
        this.buddyNames = buddyNames == null ? new ArrayList<>() : buddyNames;
        this.newGroupName = newGroupName;
        this.maxAllowed = maxAllowed;
    }

    /** The action a group-event message's body holds, or null when the body is no action. */
    public static GroupAction loadFromString(String body) {
        // A null body is no action. Malformed JSON, or a missing or non-integer actionType, also
        // yields null through the catch.
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            List<String> names = new ArrayList<>();
            JSONArray array = json.optJSONArray("buddyNames");
            // A missing or non-array buddyNames, for which optJSONArray gives null, leaves the
            // list empty.
            for (int i = 0; array != null && i < array.length(); i++) {
                names.add(array.getString(i));
            }
            // optString gives "" and optInt gives 0 for absent keys, so a loaded action never
            // holds null strings.
            return new GroupAction(json.getInt("actionType"), json.optString("groupId"),
                    json.optString("actionOwnerId"), json.optString("actionOwnerName"), json.optString("reqId"),
                    names, json.optString("newGroupName"), json.optInt("maxAllowed"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The body of the group-event message that tells of this action. */
    public String saveToString() {
        try {
            // Keys must match loadFromString's exactly, or that field is lost on reload. put drops
            // a null value, so a null groupId is saved absent and loads back as "".
            return new JSONObject().put("actionType", actionType).put("groupId", groupId)
                    .put("actionOwnerId", actionOwnerId).put("actionOwnerName", actionOwnerName)
                    .put("reqId", reqId).put("buddyNames", new JSONArray(buddyNames))
                    .put("newGroupName", newGroupName).put("maxAllowed", maxAllowed).toString();
        } catch (JSONException e) {
            // Returns "" rather than null on failure. loadFromString turns that back into null,
            // because "" is not a JSON object.
            return "";
        }
    }

    /** The line the chat shows for this action. */
    public String toMessage(Context context) {
        // Names are joined before the switch even for actions that ignore them. For example, ["a",
        // "b"] becomes "a, b" in the added and removed lines.
        String names = String.join(", ", buddyNames);
        switch (actionType) {
            case ACTION_MAKE_GROUP:
                // Each case fills its string resource's format arguments in order: the actor's
                // name first, then the member names or the new group name.
                return context.getString(R.string.zm_hchat_group_made, actionOwnerName);
            case ACTION_ADD_BUDDIES:
                return context.getString(R.string.zm_hchat_group_added, actionOwnerName, names);
            case ACTION_REMOVE_BUDDY:
                return context.getString(R.string.zm_hchat_group_removed, actionOwnerName, names);
            case ACTION_MODIFY_NAME:
                return context.getString(R.string.zm_hchat_group_renamed, actionOwnerName, newGroupName);
            default:
                return "";
        }
    }

    public int getActionType() {
        return actionType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getActionOwnerId() {
        return actionOwnerId;
    }

    public String getReqId() {
        return reqId;
    }

    public int getMaxAllowed() {
        return maxAllowed;
    }
}
