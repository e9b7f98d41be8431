/*
 * Describes a public channel with values fixed at construction. It is Serializable so it can be
 * passed between screens inside a Bundle or Intent.
 */
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

/**
 * A public channel as the channel lists and the preview hand it on: its id, title, owner, member count and
 * whether it is encrypted end to end.
 */
public class MMZoomXMPPRoom implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable as long as the field layout is compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String jid;
    private final String title;
    private final String owner;
    /**
     * A long, matching what the caller supplies; it is not recounted after construction.
     */
    private final long count;
    /**
     * Whether the channel is end-to-end encrypted, as the caller reported it.
     */
    private final boolean e2eGroup;

    public MMZoomXMPPRoom(String jid, String title, String owner, long count, boolean e2eGroup) {
        this.jid = jid;
        this.title = title;
        this.owner = owner;
        this.count = count;
        this.e2eGroup = e2eGroup;
    }

    public String getJid() {
        return jid;
    }

    public String getTitle() {
        return title;
    }

    public String getOwner() {
        return owner;
    }

    public long getCount() {
        return count;
    }

    public boolean isE2EGroup() {
        return e2eGroup;
    }
}
