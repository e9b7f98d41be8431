/*
 * Plays a looping ring for a meeting invitation, and stops it when any broadcast reaches the
 * receiver. The player and the ringing flag are static and shared by every caller. startRing and
 * stopRing lock on the class, so starting and stopping do not interleave.
 */
package com.belrozo.videobox.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import us.zoom.videomeetings.R;

/**
 * A meeting invitation's notification: the invitation rings while it waits for an answer; a check that finds a
 * meeting ringing starts its ring (again). Its actions stop the ring.
 */
public class MeetingNotificationReveiver extends BroadcastReceiver {
    private static MediaPlayer ringPlayer;
    private static boolean meetingRinging;

    public static boolean isMeetingRinging() {
        return meetingRinging;
    }

    public static synchronized void startRing(Context context) {
        // The flag is set before the player is made, so it reads true even when the player can't
        // be created.
        meetingRinging = true;
        if (ringPlayer == null) {
            // Created from the application context so the player does not hold on to an activity.
            ringPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.zm_ring_chime);
            if (ringPlayer == null) {
                return;
            }
            // Looping means it rings until stopRing, not just once.
            ringPlayer.setLooping(true);
        }
        // Calling startRing while already ringing does not restart the sound.
        if (!ringPlayer.isPlaying()) {
            ringPlayer.start();
        }
    }

    static synchronized void stopRing() {
        meetingRinging = false;
        if (ringPlayer != null) {
            // Released rather than paused, so the next startRing builds a new player.
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        stopRing();
    }
}
