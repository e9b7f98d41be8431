/*
 * Wraps one IConfInst and answers questions about users from that instance only.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;

/**
 * The users of one conference instance as the video model asks about them.
 */
public class ConfUserMgr {
    private final IConfInst confInst;

    public ConfUserMgr(IConfInst confInst) {
        this.confInst = confInst;
    }

    /** Whether the node id is mine in this instance. */
    public boolean isMyself(long userId) {
        CmmUser myself = confInst.getMyself();
        // Returns false when the instance has no myself user yet instead of throwing, and
        // otherwise compares the node id.
        return myself != null && myself.getNodeId() == userId;
    }
}
