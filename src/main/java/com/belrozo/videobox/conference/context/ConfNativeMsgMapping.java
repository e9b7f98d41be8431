/*
 * Builds, once at class load, a map from each native message type to the UI command type with the
 * same enum constant name. One caption entry is then set by hand. A native type with no same-named
 * command gets no entry, so a lookup for it returns null.
 */
package com.belrozo.videobox.conference.context;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.EnumMap;

/**
 * Which UI command a native conference message becomes: the UI command of the same name (a caption line
 * becomes a caption message).
 */
public class ConfNativeMsgMapping {
    /**
     * Filled only in the static block below; being public and mutable, entries put later by other
     * code would change the mapping.
     */
    public static final EnumMap<ZmConfNativeMsgType, ZmConfUICmdType> nativeMsgToUICmd = new EnumMap<>(ZmConfNativeMsgType.class);

    static {
        // Compares every pair of constants by name: for n native and m command types this does n×m
        // string comparisons, once.
        for (ZmConfNativeMsgType msgType : ZmConfNativeMsgType.values()) {
            for (ZmConfUICmdType cmdType : ZmConfUICmdType.values()) {
                if (cmdType.name().equals(msgType.name())) {
                    nativeMsgToUICmd.put(msgType, cmdType);
                }
            }
        }
        // A caption line of live transcription is a caption message to the UI.
        nativeMsgToUICmd.put(ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_MESSAGE_RECEIVED, ZmConfUICmdType.CC_MESSAGE_RECEIVED);
    }
}
