// Stand-in for the audio-stream helper of the meeting SDK's own WebRTC voice engine build (not a
// published artifact; the code names it org.webrtc.voiceengine.a): gives the audio stream the voice
// engine plays call audio on, the voice-call stream, so the connecting tone sounds where the call will.
package org.webrtc.voiceengine;

import android.media.AudioManager;

public final class a {

    private a() {
    }

    public static int a() {
        return AudioManager.STREAM_VOICE_CALL;
    }
}
