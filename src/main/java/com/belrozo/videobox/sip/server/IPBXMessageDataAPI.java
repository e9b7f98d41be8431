/*
 * Writes a received file's bytes under the app's files directory, then records the file in its
 * session, creating the session with its first file. getSessionById therefore returns null for a
 * session that never received a file.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the phone engine's SMS data (no phone server here): the SMS sessions by id with the files
 * their messages carry. A file the SMS server sends (a call of receiveFile, as the server's push would be)
 * is downloaded at once into the app's files, under pbx/&lt;session&gt;/.
 */
public class IPBXMessageDataAPI {
    private final Map<String, IPBXMessageSession> sessions = new HashMap<>();

    public IPBXMessageSession getSessionById(String sessionId) {
        return sessions.get(sessionId);
    }

    /** A file received in a session (its type as the chat's file types: 1 picture, 4 GIF, 5 PNG...). */
    public IPBXFile receiveFile(String sessionId, String fileId, String fileName, int fileType, byte[] data)
            throws IOException {
        File dir = new File(VideoBoxApplication.getNonNullInstance().getFilesDir(), "pbx/" + sessionId);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no folder for the session's files: " + dir);
        }
        // Example: session "s1" with name "a.png" gives filesDir/pbx/s1/a.png; a file already at
        // that path is overwritten.
        File local = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(data);
        }
        // The session is touched only after the write has succeeded, so a failed write throws
        // without registering the file or creating the session.
        IPBXMessageSession session = sessions.get(sessionId);
        if (session == null) {
            session = new IPBXMessageSession(sessionId);
            sessions.put(sessionId, session);
        }
        IPBXFile file = new IPBXFile(fileId, fileName, fileType, local.getPath());
        session.addFile(file);
        return file;
    }
}
