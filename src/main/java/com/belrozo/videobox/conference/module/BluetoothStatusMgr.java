/*
 * Routes conference audio to a Bluetooth headset in one of two ways. If the voice engine reports
 * SCO as supported, it starts an SCO link and polls until the link comes up. Otherwise it switches
 * the audio manager to normal mode and keeps the previous mode. startBluetoothHeadset arms a
 * countdown and posts startScoRunnable on a Handler, which re-posts itself every three seconds
 * until SCO is started, the headset disappears, the conference ends, or the attempts run out.
 * stopBluetoothHeadset undoes either path, and the notify methods react to headset and SCO events.
 * All state lives in one replaceable singleton that clearInstance swaps out.
 */
package com.belrozo.videobox.conference.module;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.business.common.ConfStatusMonitor;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.receiver.HeadsetUtil;
import us.zoom.libtools.utils.UIUtils;

public class BluetoothStatusMgr {
    private static final String LOG_TAG = "ZmBTStatusMgr";

    /**
     * Delay between polls while SCO is starting; with four attempts the last poll runs about 12
     * seconds after the first.
     */
    private static final long scoStartTimeoutMs = 3000;
    private static final int maxScoStartAttempts = 4;
    /**
     * Remaining start attempts: above zero means a start is under way (isStartingSco), zero means
     * idle, and the failure path in the runnable takes it to -1 until another method resets it.
     */
    private int scoStartCountDown = 0;
    /**
     * Mode saved before the non-SCO path forces MODE_NORMAL; -1 means nothing is saved, and only
     * the first save is kept so repeated starts don't overwrite the original mode.
     */
    private int savedAudioMode = -1;
    /**
     * Set when the poll sees SCO started or a status callback reports it; cleared on stop,
     * disconnect or a vanished headset.
     */
    private boolean scoAudioConnected = false;
    /**
     * Counts SCO drops that happen outside a start; the third one blacklists SCO, and only
     * resetScoUnexpectedDisconnectTimes sets it back to 0.
     */
    private int scoUnexpectedDisconnectTimes = 0;
    /**
     * True only while the non-SCO path is in use; cleared when an SCO start begins, by
     * resetHeadsetFallback, and on Bluetooth disconnect.
     */
    private boolean headsetFallbackActive;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the poll and the
     * state it touches run on that thread.
     */
    private Handler handler = new Handler();
    private AudioManager audioManager;

    /**
     * Not final: clearInstance replaces it, and references obtained earlier still point to the old
     * object.
     */
    private static BluetoothStatusMgr INSTANCE = new BluetoothStatusMgr();

    private Runnable startScoRunnable = new Runnable() {
        @Override
        public void run() {
            // Leaving the conference ends the polling without touching the SCO link or the
            // countdown.
            if (!ConfStatusMonitor.getInstance().isInConf()) {
                return;
            }

            // If the headset has gone, the link is torn down and the countdown cleared, so a later
            // startBluetoothHeadset can arm it again.
            if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                // device not connected anymore?
                if (scoAudioConnected) {
                    HeadsetUtil.getInstance().stopBluetoothSco();
                    scoAudioConnected = false;
                }
                scoStartCountDown = 0;
                return;
            }

            // Success: the link is marked connected, the countdown is cleared, nothing is
            // re-posted (so the loop ends), and the audio session is told voice is on the headset.
            if (HeadsetUtil.getInstance().isBluetoothScoAudioStarted()) {
                ZMLog.i(LOG_TAG, "mRunnableStartSco, started");
                scoAudioConnected = true;
                scoStartCountDown = 0;
                AudioSessionMgr audioSessionMgr = ConfInstManager.getInstance().getAudioSessionMgr();
                if (audioSessionMgr != null) {
                    audioSessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
                }
            } else {
                // Starting from 4, polls at 0, 3, 6 and 9 seconds take the count to 3, 2, 1 and 0
                // and re-request SCO; the poll at 12 seconds takes it to -1 and gives up,
                // blacklisting SCO and calling startBluetoothHeadset again.
                if (--scoStartCountDown < 0) {
                    ZMLog.i(LOG_TAG, "mRunnableStartSco, start failed");
                    HeadsetUtil.getInstance().stopBluetoothSco();
                    VoiceEngineCompat.blacklistBluetoothSco(true);
                    startBluetoothHeadset();
                } else {
                    // The start request is repeated only while not connected; the poll is
                    // re-posted either way until the started state is seen.
                    if (!scoAudioConnected) {
                        ZMLog.i(LOG_TAG, "mRunnableStartSco, startBluetoothSco mStartScoCountDown =%d", scoStartCountDown);
                        HeadsetUtil.getInstance().startBluetoothSco();
                    }

                    handler.postDelayed(startScoRunnable, scoStartTimeoutMs);
                }
            }
        }
    };

    private BluetoothStatusMgr() {
    }

    public static synchronized BluetoothStatusMgr getInstance() {
        return INSTANCE;
    }

    private boolean isBluetoothScoSupported() {
        return VoiceEngineCompat.isBluetoothScoSupported();
    }

    public boolean isHeadsetFallbackActive() {
        return headsetFallbackActive;
    }

    public boolean isBluetoothAudioActive() {
        // With SCO supported, active means the link is up; without it, active means the fallback
        // has saved an audio mode.
        return (this.isBluetoothScoSupported() && this.scoAudioConnected) || (!this.isBluetoothScoSupported() && savedAudioMode >= 0);
    }

    public void resetScoUnexpectedDisconnectTimes() {
        scoUnexpectedDisconnectTimes = 0;
    }

    public boolean isStartingSco() {
        return scoStartCountDown > 0;
    }

    /**
     * Gets AudioManager lazily from the application context and does nothing without it or without
     * a Bluetooth headset; on the SCO path a start in progress or an existing link makes this a
     * no-op.
     */
    public void startBluetoothHeadset() {
        if (audioManager == null) {
            Context ctx = ZmBaseApplication.getAppContext();
            if (ctx != null) {
                audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            }
        }

        if (audioManager == null) {
            return;
        }

        if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
            // no bluetooth device?
            return;
        }

        if (isBluetoothScoSupported()) {
            if (scoStartCountDown > 0) {
                return;
            }
            if (scoAudioConnected) {
                return;
            }

            ZMLog.i(LOG_TAG, "startBluetoothHeadset, startBluetoothSco");

            scoStartCountDown = maxScoStartAttempts;
            headsetFallbackActive = false;
            // Any pending poll is removed before posting, so only one chain of re-posts exists and
            // the first poll runs at once.
            handler.removeCallbacks(startScoRunnable);
            handler.post(startScoRunnable);
        } else {
            // Fallback: A2DP mode, the current mode saved once, MODE_NORMAL forced; a setMode
            // failure is logged and the session is still told voice went to the headset.
            headsetFallbackActive = true;

            HeadsetUtil.getInstance().useA2dpMode();
            ZMLog.i(LOG_TAG, "startBluetoothHeadset, the device does not support sco");
            if (savedAudioMode < 0) {
                savedAudioMode = audioManager.getMode();
            }

            try {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } catch (Exception e) {
                ZMLog.e(LOG_TAG, "SetAudioMode got an exception, catched-->");
                ZMLog.e(LOG_TAG, e.getMessage());
            }
            AudioSessionMgr audioSessionMgr = ConfInstManager.getInstance().getAudioSessionMgr();
            if (audioSessionMgr != null) {
                audioSessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
            }
        }
    }

    /**
     * Clears the fallback flag and tells the audio session whether any headset is connected; the
     * audio service only matters here for the early return when it can't be obtained.
     */
    public void resetHeadsetFallback() {
        if (audioManager == null) {
            Context ctx = ZmBaseApplication.getAppContext();
            if (ctx != null) {
                audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            }
        }

        if (audioManager == null) {
            return;
        }

        headsetFallbackActive = false;

        AudioSessionMgr audioSessionMgr = ConfInstManager.getInstance().getAudioSessionMgr();
        if (audioSessionMgr != null) {
            audioSessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(HeadsetUtil.getInstance().isHeadsetConnected());
        }
    }

    public void stopBluetoothHeadset() {
        if (audioManager == null) {
            Context ctx = ZmBaseApplication.getAppContext();
            if (ctx != null) {
                audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            }
        }

        if (audioManager == null) {
            return;
        }

        // The poll is cancelled first so it cannot reopen SCO after this stop.
        handler.removeCallbacks(startScoRunnable);
        scoStartCountDown = 0;

        if (isBluetoothScoSupported()) {
            // SCO is stopped only if actually started, but the connected flag is cleared either
            // way; on the fallback path the saved mode is restored and marked unsaved with -1.
            if (scoAudioConnected) {
                ZMLog.i(LOG_TAG, "handleBluetooth(), stopBluetoothSco");

                if (HeadsetUtil.getInstance().isBluetoothScoAudioStarted()) {
                    HeadsetUtil.getInstance().stopBluetoothSco();
                }
                scoAudioConnected = false;
            }
        } else {
            if (savedAudioMode >= 0) {
                try {
                    audioManager.setMode(savedAudioMode);
                } catch (Exception e) {
                    ZMLog.e(LOG_TAG, "SetAudioMode got an exception, catched-->");
                    ZMLog.e(LOG_TAG, e.getMessage());
                }
                savedAudioMode = -1;
            }
        }
        AudioSessionMgr audioSessionMgr = ConfInstManager.getInstance().getAudioSessionMgr();
        if (audioSessionMgr != null) {
            audioSessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(false);
        }
    }

    /**
     * On Bluetooth loss, the fallback flag, the SCO blacklist and any pending start are reset so
     * the next headset gets a fresh attempt.
     */
    public void notifyHeadsetStatusChanged(boolean bluetoothConnected, boolean headsetConnected) {
        ZMLog.i(LOG_TAG, "notifyHeadsetStatusChanged, bluetoothConnected=%b, headsetConneccted=%b", bluetoothConnected, headsetConnected);

        if (!bluetoothConnected) {
            headsetFallbackActive = false;
            VoiceEngineCompat.blacklistBluetoothSco(false);
            handler.removeCallbacks(startScoRunnable);
            scoStartCountDown = 0;
        }

        // True only when neither a Bluetooth nor a wired headset is connected.
        boolean bUseEarSpeaker = !(bluetoothConnected || headsetConnected);

        AudioSessionMgr audioSessionMgr = ConfInstManager.getInstance().getAudioSessionMgr();
        // The proximity wake lock is held only when an audio session exists, its loudspeaker is
        // off and no headset is connected; every other case releases it.
        if (audioSessionMgr != null && !audioSessionMgr.getLoudSpeakerStatus() && bUseEarSpeaker) {
            Context ctx = ZmBaseApplication.getAppContext();
            if (ctx != null) {
                UIUtils.startProximityWakeLock(ctx);
            }
        } else {
            UIUtils.stopProximityWakeLock();
        }
    }

    public void notifyBluetoothScoAudioStatus(boolean bConnected, boolean sessionClosing) {
        ZMLog.i(LOG_TAG, "notifyBluetoothScoAudioStatus=%b", bConnected);
        // A drop counts as unexpected only on a connected-to-disconnected change while the session
        // isn't closing, the countdown is exactly 0 and the preferred loudspeaker status isn't 1.
        boolean wasConnected = scoAudioConnected;
        scoAudioConnected = bConnected;

        AudioSessionMgr audioSessionMgr = ConfInstManager.getInstance().getAudioSessionMgr();
        if (!sessionClosing
                && wasConnected
                && !bConnected
                && scoStartCountDown == 0
                && audioSessionMgr != null && audioSessionMgr.getPreferedLoudSpeakerStatus() != 1) {
            // sco has unexpected disconnect, restart sco
            if (HeadsetUtil.getInstance().isBluetoothHeadsetOn() && ConfInstManager.getInstance().getConfStatusObj().isConfConnected()) {
                ++scoUnexpectedDisconnectTimes;
                ZMLog.i(LOG_TAG, "notifyBluetoothScoAudioStatus, mScoUnexpectedDisconnectTimes=%d", scoUnexpectedDisconnectTimes);
                // The first two drops just restart SCO; the third takes the count to 3, which
                // exceeds 2, so SCO is blacklisted in the voice engine before the restart.
                if (scoUnexpectedDisconnectTimes > 2) {
                    // only fallback to A2DP mode after 2 times try
                    ZMLog.i(LOG_TAG, "notifyBluetoothScoAudioStatus, fallback to A2DP mode");
                    VoiceEngineCompat.blacklistBluetoothSco(true);
                }
                startBluetoothHeadset();
            }
        }
    }

    /**
     * Cancels the poll, stops SCO if it is started (exceptions are logged so release still runs),
     * releases the headset helper, then installs a fresh instance with initial flags.
     */
    public void clearInstance() {
        handler.removeCallbacks(startScoRunnable);
        try {
            if (HeadsetUtil.getInstance().isBluetoothScoAudioStarted()) {
                HeadsetUtil.getInstance().stopBluetoothSco();
            }
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, "clearInstance stopBluetoothSco " + e.toString());
        }

        HeadsetUtil.getInstance().release();

        INSTANCE = new BluetoothStatusMgr();
    }

}
