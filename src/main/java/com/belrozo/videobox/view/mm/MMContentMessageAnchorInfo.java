/*
 * A plain mutable holder with no checks: both ids stay null until they are set, and callers decide
 * what an unset value means.
 */
package com.belrozo.videobox.view.mm;

/** Where a chat screen opens: the session and message to scroll to. */
public class MMContentMessageAnchorInfo {
    private String sessionId;
    private String msgGuid;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The message to open at (a thread's root for its comments). */
    public String getMsgGuid() {
        return msgGuid;
    }

    public void setMsgGuid(String msgGuid) {
        this.msgGuid = msgGuid;
    }
}
