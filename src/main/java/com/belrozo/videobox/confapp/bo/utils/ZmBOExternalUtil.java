/*
 * Static helper that looks up the meeting service from the external message dispatcher on first
 * use and forwards the disclaimer dialog request to it once found.
 */
package com.belrozo.videobox.confapp.bo.utils;

import androidx.fragment.app.FragmentManager;

import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ExternalMsgDispatcher;

public class ZmBOExternalUtil {

    /**
     * Cached service; it stays null until a lookup succeeds, so isInitialized repeats the lookup
     * on each call until then.
     */
    private static IZmMeetingService mMeetingService;

    private ZmBOExternalUtil() {
    }

    public static boolean isInitialized() {
        if (mMeetingService == null) {
            mMeetingService = ExternalMsgDispatcher.getInstance().getService(IZmMeetingService.class);
        }
        return mMeetingService != null;
    }

    public static void showBOActDisclaimerDialog(FragmentManager fragmentManager) {
        // When no service can be found, the call does nothing and shows no dialog.
        if (isInitialized()) {
            mMeetingService.showBOActDisclaimerDialog(fragmentManager);
        }
    }
}
