/*
 * An immutable value for one Q&A participant, set once in the constructor and read through
 * getters. Nothing checks the values, so a null jid or name is kept as given.
 */
package com.belrozo.videobox.confapp.qa;

/**
 * Stand-in for the meeting engine's webinar Q&A buddy (no native engine here): a participant as the
 * Q&A and chat lists know it, with its node id, JID, name and emoji skin tone.
 */
public class ZoomQABuddy {
    private final long nodeId;
    private final String jid;
    private final String name;
    private final int skinTone;

    public ZoomQABuddy(long nodeId, String jid, String name, int skinTone) {
        this.nodeId = nodeId;
        this.jid = jid;
        this.name = name;
        this.skinTone = skinTone;
    }

    public long getNodeID() {
        return nodeId;
    }

    public String getJID() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public int getSkinTone() {
        return skinTone;
    }
}
