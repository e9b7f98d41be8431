/*
 * Holds one contact request as values set once by the constructor: the asker's jid and name and
 * three integer codes, all read back through getters with no way to change them.
 */
package com.belrozo.videobox.ptapp.mm;

/**
 * Stand-in for the chat engine's contact request (no chat server here): who asks to be my contact (chat
 * id, name), its status (3: handled), its type (0: received) and its extension (1: sent as a pending
 * contact).
 */
public class ZoomSubscribeRequest {
    private final String jid;
    private final String name;
    private final int requestStatus;
    private final int requestType;
    private final int extension;

    /**
     * The codes are stored as given, with no check against the values listed above.
     */
    public ZoomSubscribeRequest(String jid, String name, int requestStatus, int requestType, int extension) {
        this.jid = jid;
        this.name = name;
        this.requestStatus = requestStatus;
        this.requestType = requestType;
        this.extension = extension;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getExtension() {
        return extension;
    }
}
