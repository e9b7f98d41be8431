/*
 * An immutable holder of four values set once by the constructor. The scope and role stay raw int
 * codes and are not mapped to any type here.
 */
package com.belrozo.annotate.event;

/**
 * The whiteboard engine's answer to a share-link request: result code, link, its scope and role.
 */
public class AsyncRespondShareLinkEvent {
    public final int rspCode;
    public final String shareURL;
    public final int shareScope;
    public final int shareRole;

    public AsyncRespondShareLinkEvent(int rspCode, String shareURL, int shareScope, int shareRole) {
        this.rspCode = rspCode;
        this.shareURL = shareURL;
        this.shareScope = shareScope;
        this.shareRole = shareRole;
    }
}
