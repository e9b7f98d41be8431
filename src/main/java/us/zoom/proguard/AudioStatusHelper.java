/*
 * Looks the user up in the given conference instance through ConfInstManager and returns that
 * user's audio status object.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * Reads a meeting user's audio status from a conference instance.
 */
public class AudioStatusHelper {
    /** The audio status of the user nodeId in the confInstType instance; null when no such user. */
    public static ConfAppProtos.CmmAudioStatus getAudioStatus(int confInstType, long nodeId) {
        // The lookup is made anew on each call, so a user who has left gives null rather than an
        // old status.
        CmmUser user = ConfInstManager.getInstance().getConfInst(confInstType).getUserById(nodeId);
        return user == null ? null : user.getAudioStatusObj();
    }
}
