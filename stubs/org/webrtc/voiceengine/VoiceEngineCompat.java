// Stand-in for VoiceEngineCompat of the meeting SDK's own WebRTC voice engine build (not a published
// artifact): keeps whether Bluetooth SCO has been blacklisted after failing; SCO counts as supported
// until then (the engine's per-device list is not here).
package org.webrtc.voiceengine;

public final class VoiceEngineCompat {

    private static volatile boolean bluetoothScoBlacklisted;

    private VoiceEngineCompat() {
    }

    public static void blacklistBluetoothSco(boolean blacklist) {
        bluetoothScoBlacklisted = blacklist;
    }

    public static boolean isBluetoothScoSupported() {
        return !bluetoothScoBlacklisted;
    }
}
