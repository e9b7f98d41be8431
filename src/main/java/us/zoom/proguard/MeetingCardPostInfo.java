/*
 * Three public fields that default to null, null and 0. Nothing here validates postToType.
 */
package us.zoom.proguard;

/**
 * Where a meeting's chat was posted: the chat's id and name, and its type (3: a channel).
 */
public class MeetingCardPostInfo {
    public String postToId;
    public String postToName;
    public int postToType;
}
