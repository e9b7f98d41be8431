/*
 * Answers, per chat session id, whether my first end-to-end encrypted one-to-one message is still
 * to come. A value set during this run wins, and only a session the run never set falls back to
 * the stored preference, which defaults to true.
 */
package com.belrozo.videobox.utils.im;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * Per one-to-one chat with end-to-end encryption: whether my first message in it is still to come (the
 * chat then tells about the encryption); kept for the run, and in the SDK's preferences when saved.
 */
public class ZmImHelper {
    private static final String KEY_PREFIX = "is_first_e2e_p2p_msg_";
    private static final ZmImHelper instance = new ZmImHelper();

    /**
     * Holds every value set this run, saved or not, so an unsaved false hides a stored true until
     * the process ends.
     */
    private final Map<String, Boolean> firstMessages = new ConcurrentHashMap<>();

    public static ZmImHelper getInstance() {
        return instance;
    }

    public boolean getIsFirstE2EP2PMsg(String sessionId) {
        Boolean first = firstMessages.get(sessionId);
        return first != null ? first : PreferenceUtil.readBooleanValue(KEY_PREFIX + sessionId, true);
    }

    public void setIsFirstE2EP2PMsg(String sessionId, boolean isFirst, boolean save) {
        firstMessages.put(sessionId, isFirst);
        if (save) {
            PreferenceUtil.saveBooleanValue(KEY_PREFIX + sessionId, isFirst);
        }
    }
}
