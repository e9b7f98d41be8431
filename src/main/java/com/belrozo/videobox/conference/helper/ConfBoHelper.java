/*
 * Looks up the breakout-room module service through the message dispatcher and asks it to end
 * every room.
 */
package com.belrozo.videobox.conference.helper;

import android.app.Activity;

import us.zoom.module.api.bo.IZmBOService;
import us.zoom.proguard.ExternalMsgDispatcher;

/**
 * The meeting screen's breakout-room commands, handed to the breakout-room module service.
 */
public class ConfBoHelper {
    /** Ends all breakout rooms; false when there is no activity, no module service or nothing to end. */
    public static boolean endAllBoRooms(Activity activity) {
        IZmBOService service = ExternalMsgDispatcher.getInstance().getService(IZmBOService.class);
        // The service is looked up even when activity is null; the short-circuit only skips
        // endAllBO.
        return activity != null && service != null && service.endAllBO();
    }
}
