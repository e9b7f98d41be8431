/*
 * A bag of public fields filled in by its user. Only members starts with a value, an empty
 * ArrayList, so entries can be added straight away; the strings start null and the numbers and
 * flags start at zero or false.
 */
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * A meeting card of a chat message: the meeting's title (topic), its start and end times, the one-line
 * summary the chat list shows, who took part (and how many in all, 0 when only the list counts), the
 * recording link, whether its recording and chat links show, and the chat it belongs to (a contact's id or
 * a group's id, with a name to fall back on).
 */
public class MeetCardSummaryInfo {
    public String title;
    public String summary;
    /**
     * startTime and endTime are plain longs whose unit is not fixed by this class.
     */
    public long startTime;
    public long endTime;
    /**
     * totalCount is kept apart from members.size(), so the two can differ.
     */
    public List<MeetCardMemberInfo> members = new ArrayList<>();
    public int totalCount;
    public String link;
    public boolean recordVisible;
    public boolean chatVisible;
    public String buddyJid;
    public String groupId;
    public String fallbackName;
}
