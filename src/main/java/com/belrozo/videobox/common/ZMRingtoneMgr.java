/*
 * Lists the app's built-in sounds as ringtone entries. loadRingtones fills the list once from the
 * shared application context, and getRingtoneList hands out that same list object. The volume is a
 * fixed value.
 */
package com.belrozo.videobox.common;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos.RingtoneDataProto;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The engine's ringtones for incoming calls (stand-in: no ringtone download here): the sounds the app
 * ships in res/raw, listed once loaded, with the volume they ring at.
 */
public class ZMRingtoneMgr {
    /**
     * The order sets the numbering: the first sound is shown as ringtone 1, the second as 2.
     */
    private static final int[] RINGTONE_SOUNDS = {R.raw.zm_dudu, R.raw.zm_ring_chime};

    private final List<RingtoneDataProto> ringtones = new ArrayList<>();
    /**
     * Starts at full volume; nothing in this class changes it.
     */
    private float volume = 1.0f;

    /** Ringtones can be played on this device (the app's sounds are always there). */
    public static boolean isRingtoneSupported() {
        return true;
    }

    /** Lists the ringtones; with reload, lists them again. */
    public void loadRingtones(boolean reload) {
        Context context = VideoBoxApplication.getGlobalContext();
        // Nothing is loaded without a context, and a second call without reload keeps the list
        // already built.
        if (context == null || (!reload && !ringtones.isEmpty())) {
            return;
        }
        ringtones.clear();
        for (int sound : RINGTONE_SOUNDS) {
            String name = context.getResources().getResourceEntryName(sound);
            // The id is the resource entry name. The display number is taken before the add, so it
            // counts from 1. The path puts the numeric resource id inside an android.resource URI.
            ringtones.add(RingtoneDataProto.newBuilder()
                    .setId(name)
                    .setDisplayName(context.getString(R.string.zm_ringtone_name, ringtones.size() + 1))
                    .setPath("android.resource://" + context.getPackageName() + "/" + sound)
                    .build());
        }
    }

    public List<RingtoneDataProto> getRingtoneList() {
        return ringtones;
    }

    /** Stops a ringing tone: this manager only lists the tones (the call screens play them), so none rings here. */
    public void stopPlaying() {
    }

    /** Volume from 0 to 1. */
    public float getVolume() {
        return volume;
    }
}
