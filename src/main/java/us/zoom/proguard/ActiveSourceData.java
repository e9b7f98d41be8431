/*
 * An immutable value of the shown document and its sharer; the constructor turns a null id into an
 * empty string, so getDocId never returns null.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The cloud document shown in the meeting now: its id ("" when none) and the node id of who shares it.
 */
public class ActiveSourceData {
    @NonNull
    private final String docId;
    private final long shareSender;

    public ActiveSourceData(String docId, long shareSender) {
        this.docId = docId == null ? "" : docId;
        this.shareSender = shareSender;
    }

    @NonNull
    public String getDocId() {
        return docId;
    }

    public long getShareSender() {
        return shareSender;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the id as stored, so with no document nothing stands between the equals sign and
        // the comma.
        return "ActiveSourceData{docId=" + docId + ", shareSender=" + shareSender + "}";
    }
}
