/*
 * Plays an audio effect, a repeating vibration pattern, or both, through one shared singleton, and
 * can end playback after a delay. Each play call first stops anything already running, so only one
 * effect is active at a time. A positive timeout starts a Timer whose task stops playback and then
 * notifies the static timeout listener on the main thread.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.belrozo.videobox.view.DuduVoicePlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @brief a tool for playing vibration and audio effects
 *
 */
public class VibrationController {
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static VibrationController sInstance;

    private Timer timer = null;
    /**
     * Bound to the main looper so the timeout listener runs on the UI thread, not on the Timer
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DuduVoicePlayer overlayEffect = null;
    private Vibrator vibrator = null;
    
    interface OnPlayTimeoutListener {
        public void onTimeout();
    }
    
    /**
     * Static, so one listener serves the singleton; setting a new one replaces the old.
     */
    private static OnPlayTimeoutListener sTimeoutListener = null;

    private VibrationController() {
    }
    
    public synchronized static VibrationController getInstance() {
        if (sInstance == null) {
            sInstance = new VibrationController();
        }
        return sInstance;
    }
    
    /**
     * Runs on the Timer thread: playback is stopped first, then the listener call is posted to the
     * main thread.
     */
    private void dispatchTimeout() {
        stop();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sTimeoutListener != null) {
                    sTimeoutListener.onTimeout();
                }
            }
        });
    }
    
    public static void setOnPlayTimeoutListener(OnPlayTimeoutListener listener) {
        sTimeoutListener = listener;
    }
    
    /**
     * stop playing
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        
        if (overlayEffect != null) {
            if (overlayEffect.isPlaying()) {
                overlayEffect.stop();
            }
            overlayEffect = null;
        }
    }
    
    /**
     * play the audio effect
     */
    public void play(Context ctx, int audioResId, int vibrateMode) {
        play(ctx, audioResId, vibrateMode, -1);
    }
    
    /**
     * play the vibration pattern
     */
    public void play(Context ctx, long[] pattern) {
        play(ctx, pattern, -1);
    }
    
    /**
     * play the vibration pattern, stopping after the given time when it is positive
     */
    public void play(Context ctx, long[] pattern, long repeat) {
        play(ctx, -1, -1, pattern, repeat);
    }
        
    /**
     * play the audio effect, stopping after the given time when it is positive
     */
    public void play(Context ctx, int audioResId, int vibrateMode, long repeat) {
        play(ctx, audioResId, vibrateMode, null, repeat);
    }
    
    /**
     * play vibration and audio effect at the same time
     */
    public void play(Context ctx, int audioResId, int vibrateMode, long[] pattern, long repeat) {
        // Stopping first cancels any earlier timer, vibration and audio, so a stale timeout cannot
        // end this new playback.
        stop();
        if (audioResId > 0) {
            overlayEffect = new DuduVoicePlayer(audioResId, vibrateMode);
            overlayEffect.start();
        }
        if (pattern != null) {
            vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Repeat index 0 loops the pattern from its start until cancel() is called from
                // stop().
                vibrator.vibrate(pattern, 0);
            }
        }
        
        // repeat is a delay in milliseconds, not a count: 3000 stops playback and fires the
        // listener after three seconds, while -1 plays until stop() is called.
        if (repeat > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    dispatchTimeout();
                }
            }, repeat);
        }
    }
}
