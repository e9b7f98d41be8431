/*
 * A mutable holder of three public strings, set by the constructor and writable afterwards.
 * Nothing here checks them for null or empty values.
 */
package us.zoom.proguard;

/**
 * One who took part in the meeting of a meeting card: their chat id (empty for a guest), name and picture.
 */
public class MeetCardMemberInfo {
    public String jid;
    public String screenName;
    public String avatarUrl;

    public MeetCardMemberInfo(String jid, String screenName, String avatarUrl) {
        this.jid = jid;
        this.screenName = screenName;
        this.avatarUrl = avatarUrl;
    }
}
