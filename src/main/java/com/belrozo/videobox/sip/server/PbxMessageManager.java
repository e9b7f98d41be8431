/*
 * Holds one IPBXMessageDataAPI for the process, so the sessions and files it receives stay
 * reachable through every getMessageDataAPI call.
 */
package com.belrozo.videobox.sip.server;

/**
 * Stand-in for the phone engine's SMS manager (no phone server here): it hands out the message data of
 * the user's SMS sessions, which keeps what the SMS server sends (IPBXMessageDataAPI).
 */
public class PbxMessageManager {
    private static final PbxMessageManager instance = new PbxMessageManager();
    private final IPBXMessageDataAPI messageDataAPI = new IPBXMessageDataAPI();

    public static PbxMessageManager getInstance() {
        return instance;
    }

    public IPBXMessageDataAPI getMessageDataAPI() {
        return messageDataAPI;
    }
}
