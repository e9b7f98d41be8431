/*
 * One shared instance holds the pending ids in a HashSet, and its methods synchronize on that
 * instance so that all threads see one set.
 */
package com.belrozo.videobox.view.mm;

import java.util.HashSet;
import java.util.Set;

/**
 * The file uploads still on their way, by request id, so that their files offer no actions until done.
 */
public class FileRequestTracker {
    private static final FileRequestTracker instance = new FileRequestTracker();

    private final Set<String> pendingRequests = new HashSet<>();

    public static FileRequestTracker getInstance() {
        return instance;
    }

    public synchronized boolean contains(String reqId) {
        // A null id is never reported as pending.
        return reqId != null && pendingRequests.contains(reqId);
    }
}
