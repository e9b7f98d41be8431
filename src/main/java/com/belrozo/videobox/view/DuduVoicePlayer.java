/*
 * Wraps one MediaPlayer at a time. play builds, prepares and starts a new player from either the
 * path or the raw resource, and stop releases it. Repeats are counted in playsLeft and handled by
 * the completion listener, which restarts the same player until the count runs out and then stops
 * it. The volume is remembered, so a new player starts at the last value set.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.IOException;

import us.zoom.core.helper.ZMLog;

/**
 * Plays a short sound (a raw resource or a file, such as a ringtone) once on the given audio
 * stream, with the SDK's context; stop ends it and frees the player.
 */
public class DuduVoicePlayer {
    private static final String TAG = "DuduVoicePlayer";

    private final int rawResId;
    private String path;
    /**
     * The number of extra plays still owed after the current one; every call to play() resets it
     * to 0.
     */
    private int playsLeft;
    private final int streamType;
    private float volume = 1.0f;
    private MediaPlayer player;

    public DuduVoicePlayer(int rawResId, int streamType) {
        this.rawResId = rawResId;
        this.path = null;
        this.streamType = streamType;
    }

    public DuduVoicePlayer(String path, int streamType) {
        this.rawResId = 0;
        this.path = path;
        this.streamType = streamType;
    }

    /** Plays the sound of this path from now on. */
    public void setDataSource(String path) {
        this.path = path;
    }

    /** Plays the sound the given number of times in a row. */
    public void play(int times) {
        play();
        // Set after play(), because play() resets the count. For example, play(3) leaves 2, so the
        // listener restarts twice for three plays in all, and times of 1 or less plays once.
        playsLeft = times - 1;
    }

    /** Starts playing from the beginning; a sound already playing is stopped first. */
    public void play() {
        // Releasing the previous player first means only one sound plays, and no old completion
        // listener can fire later.
        stop();
        playsLeft = 0;
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            // A path wins over the raw resource, so once setDataSource has been called the
            // resource is no longer used.
            if (path != null) {
                mp.setDataSource(context, Uri.parse(path));
            } else {
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawResId);
                if (afd == null) {
                    mp.release();
                    return;
                }
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // Once setDataSource returns, the player keeps its own hold on the data, so the
                // descriptor can be closed here.
                afd.close();
            }
            mp.setVolume(volume, volume);
            mp.setOnCompletionListener(done -> {
                if (playsLeft > 0) {
                    playsLeft--;
                    done.start();
                } else {
                    stop();
                }
            });
            mp.prepare();
            mp.start();
            // Assigned only after start succeeds, so a failed play leaves player null and
            // isPlaying false.
            player = mp;
        } catch (IOException | RuntimeException e) {
            ZMLog.w(TAG, e, "play failed");
            mp.release();
        }
    }

    public void start() {
        play();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Volume from 0 to 1, for this sound only. */
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                ZMLog.w(TAG, e, "stop failed");
            }
            player.release();
            player = null;
        }
    }
}
