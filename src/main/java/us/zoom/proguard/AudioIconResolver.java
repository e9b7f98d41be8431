/*
 * Maps a row's audio state to a drawable resource; the private constructor keeps the class from
 * being instantiated.
 */
package us.zoom.proguard;

import us.zoom.videomeetings.R;

/** The audio icon of a participant-list row: muted or not. */
public class AudioIconResolver {
    private AudioIconResolver() {
    }

    /**
     * audioOn true gives the unmute icon, false the mute icon.
     */
    public static int getAudioIconRes(int confInstType, boolean inEditMode, boolean audioOn, long audioType, long userId) {
        return audioOn ? R.drawable.zm_icon_unmute : R.drawable.zm_icon_mute;
    }
}
