/*
 * Immutable value for one entry in the whiteboard contact list. An entry is either a contact with
 * id, name, email, member count and type, or a plain text entry built from one string.
 */
package com.belrozo.annotate.share.selectcontact;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmWhiteboardContactUser {
    private final String id;
    private final String displayName;
    private final String email;
    private final int memberCount;
    private final int type;
    // 是否是纯文本
    private final boolean isSingleText;

    public ZmWhiteboardContactUser(@Nullable String id,
                                   @Nullable String displayName, @Nullable String email,
                                   int memberCount, int type) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.memberCount = memberCount;
        this.type = type;
        // Entries built by this constructor are never plain text.
        isSingleText = false;
    }

    /**
     * The single string becomes the id, display name and email alike, with member count 0 and type
     * 1. For example, the text "abc" gives an id, name and email that are all "abc".
     */
    public ZmWhiteboardContactUser(@NonNull String singleText) {
        this.id = singleText;
        this.displayName = singleText;
        this.email = singleText;
        this.memberCount = 0;
        this.type = 1;
        this.isSingleText = true;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getType() {
        return type;
    }

    public boolean isSingleText() {
        return isSingleText;
    }

    @Override
    public String toString() {
        // isSingleText is not included in this text.
        return "ZmWhiteboardContactUser{"
            + "id='" + id + '\''
            + ", displayName='" + displayName + '\''
            + ", email='" + email + '\''
            + ", memberCount=" + memberCount
            + ", type=" + type
            + '}';
    }
}
