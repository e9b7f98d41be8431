/*
 * Keeps one SMS session's files by file id, in insertion order. Files are added only through the
 * package-private addFile, which IPBXMessageDataAPI.receiveFile calls.
 */
package com.belrozo.videobox.sip.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for an SMS session of the phone engine: its id and the files its messages carry, by id. */
public class IPBXMessageSession {
    private final String id;
    private final Map<String, IPBXFile> files = new LinkedHashMap<>();

    public IPBXMessageSession(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public IPBXFile getFileById(String fileId) {
        return files.get(fileId);
    }

    void addFile(IPBXFile file) {
        // A second file with the same id replaces the first but keeps its place in the order.
        files.put(file.getID(), file);
    }
}
