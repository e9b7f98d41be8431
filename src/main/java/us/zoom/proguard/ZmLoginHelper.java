/*
 * Keeps one process-wide flag for an ongoing sign-in, and decides from the integer login type
 * alone which account features apply. The web-launch handler only opens the sign-in screen from
 * the application instance.
 */
package us.zoom.proguard;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * Sign-in state and what each login type offers. The engine reports type 102 while nobody is signed in
 * and 0 for a user signed in with the service's own account; a login is in process while the sign-in
 * screen is open.
 */
public class ZmLoginHelper {
    public static final int LOGIN_TYPE_OWN_ACCOUNT = 0;
    public static final int LOGIN_TYPE_NONE = 102;

    /**
     * Static and unsynchronized: one value for the whole process, changed only through
     * setInLoginProcess.
     */
    private static boolean inLoginProcess;

    public static boolean isInLoginProcess() {
        return inLoginProcess;
    }

    public static void setInLoginProcess(boolean inProcess) {
        inLoginProcess = inProcess;
    }

    /** The web asked the app to sign in: the sign-in screen opens. */
    public static void handleWebLaunchedToLogin(PTAppProtos.WebLaunchedToLoginParam param) {
        // Uses the non-null application instance as the context, so no activity has to be on
        // screen.
        LoginUtil.showLoginUI(VideoBoxApplication.getNonNullInstance(), false);
    }

    public static boolean isTypeSupportFavoriteContacts(int type) {
        // Any type but 102 passes, so an unknown type such as 5 still counts as supporting
        // favorites; the My Meetings check below uses the same rule.
        return type != LOGIN_TYPE_NONE;
    }

    public static boolean isTypeSupportMyMeetings(int type) {
        return type != LOGIN_TYPE_NONE;
    }

    public static boolean isTypeSupportMyProfileWebPage(int type) {
        // Narrower than the two checks above: only type 0 gets the profile web page.
        return isUseZoomLogin(type);
    }

    public static boolean isUseZoomLogin(int type) {
        return type == LOGIN_TYPE_OWN_ACCOUNT;
    }
}
