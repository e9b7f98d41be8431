/*
 * Plays the device's default ringtone for a call that a push reported, checking CmmSIPNosManager
 * for a pending call. The Ringtone is kept so a later check does not start a second one.
 */
package com.belrozo.videobox.ptapp;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.belrozo.videobox.sip.server.CmmSIPNosManager;

/** Rings for a phone call that a push announced while the app was in the background. */
public class PTRingMgr {
    private static final PTRingMgr instance = new PTRingMgr();
    private Ringtone ringtone;

    public static PTRingMgr getInstance() {
        return instance;
    }

    /** Starts the device's ringtone when such a call waits and nothing rings yet. */
    public void checkStartRing(Context context) {
        // Returns early when no call is pending or the last ringtone still plays, so repeated
        // checks never layer ringtones.
        if (!CmmSIPNosManager.getInstance().hasPendingNosCall() || (ringtone != null && ringtone.isPlaying())) {
            return;
        }
        // RingtoneManager.getRingtone can return null, for example when no default ringtone is
        // set, so play is guarded.
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
