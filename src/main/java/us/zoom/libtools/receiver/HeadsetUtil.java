/*
 * Answers headset questions by asking the audio service each time for its current output devices,
 * and switches Bluetooth voice routing through the same service. The single shared instance holds
 * no state: every method fetches the audio manager from the global application context. Until that
 * context is set, the checks return false and the switching methods do nothing.
 */
package us.zoom.libtools.receiver;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Whether a wired or Bluetooth headset is connected now, as the audio service lists its outputs, and the
 * voice over the Bluetooth headset (SCO) through the audio service.
 */
public class HeadsetUtil {
    private static final HeadsetUtil instance = new HeadsetUtil();

    public static HeadsetUtil getInstance() {
        return instance;
    }

    public boolean isWiredHeadsetOn() {
        // Counts both wired headsets with a microphone and plain headphones.
        return hasOutput(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
    }

    public boolean isBluetoothHeadsetOn() {
        // Either Bluetooth profile counts: an SCO voice device or an A2DP media device.
        return hasOutput(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
    }

    /** A wired or Bluetooth headset is connected. */
    public boolean isHeadsetConnected() {
        return isWiredHeadsetOn() || isBluetoothHeadsetOn();
    }

    /** The voice goes to the Bluetooth headset over SCO (the audio service reports SCO on). */
    public boolean isBluetoothScoAudioStarted() {
        AudioManager audioManager = getAudioManager();
        return audioManager != null && audioManager.isBluetoothScoOn();
    }

    public void startBluetoothSco() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            // The SCO link is started before routing is switched to it; stopBluetoothSco undoes
            // the two steps in reverse order.
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    public void stopBluetoothSco() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    /** The headset plays the voice as media (A2DP): SCO is off. */
    public void useA2dpMode() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            // Only the routing is turned off; an SCO link that was already started is not stopped
            // here.
            audioManager.setBluetoothScoOn(false);
        }
    }

    /** Nothing is held between calls (the audio service is asked each time). */
    public void release() {
    }

    private static AudioManager getAudioManager() {
        Context context = VideoBoxApplication.getGlobalContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private boolean hasOutput(int... types) {
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return false;
        }
        // True as soon as any output device matches any requested type; with no types given the
        // result is false.
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            for (int type : types) {
                if (device.getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }
}
