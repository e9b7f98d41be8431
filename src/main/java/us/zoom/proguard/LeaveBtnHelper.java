/*
 * Asks ConfInstManager for the current conference instance. With no instance the answer is false,
 * and otherwise it is true when the instance's user list counts at most one user.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;

/**
 * Whether the leave panel offers only "end": for one who can end the meeting and is alone in it,
 * leaving would leave an empty meeting behind.
 */
public class LeaveBtnHelper {
    public static boolean shouldHideLeaveBtn() {
        IConfInst confInst = ConfInstManager.getInstance().getCurrentConfInst();
        // For example, a count of 1 or 0 gives true and a count of 2 gives false. No role is
        // checked here.
        return confInst != null && confInst.getUserList().getUserCount() <= 1;
    }
}
