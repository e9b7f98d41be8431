/*
 * Holds a contact's fixed jid and screen name plus an e-mail that is never null, and answers that
 * every contact can chat and carries the default, empty signature.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

/**
 * Stand-in for a chat contact of the client engine (no native engine here): its id, name, e-mail and signature.
 */
public class ZoomBuddy {
    private final String jid;
    private final String screenName;
    /**
     * Empty by default, and the three-argument constructor turns null into empty, so getEmail
     * never returns null.
     */
    private String email = "";

    public ZoomBuddy(String jid, String screenName) {
        this.jid = jid;
        this.screenName = screenName;
    }

    public ZoomBuddy(String jid, String screenName, String email) {
        this(jid, screenName);
        this.email = email == null ? "" : email;
    }

    public String getEmail() {
        return email;
    }

    public String getJid() {
        return jid;
    }

    public String getScreenName() {
        return screenName;
    }

    public IMProtos.SignatureData getSignatureData() {
        return IMProtos.SignatureData.getDefaultInstance();
    }

    public boolean isContactCanChat() {
        return true;
    }
}
