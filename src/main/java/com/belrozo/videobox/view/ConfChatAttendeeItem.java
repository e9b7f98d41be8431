/*
 * A plain holder that copies three values from a ZoomQABuddy when it is built. Later changes to
 * the buddy don't reach it, and a null buddy throws in the constructor.
 */
package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

/**
 * A webinar attendee as a chat recipient: the attendee's node id, JID and name, taken from the Q&A
 * buddy.
 */
public class ConfChatAttendeeItem {
    public long nodeID;
    public String jid;
    public String name;

    public ConfChatAttendeeItem(ZoomQABuddy buddy) {
        this.nodeID = buddy.getNodeID();
        this.jid = buddy.getJID();
        this.name = buddy.getName();
    }
}
