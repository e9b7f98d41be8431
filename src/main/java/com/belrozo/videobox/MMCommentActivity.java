/*
 * An activity with no behaviour beyond ZMActivity that nests ThreadUnreadInfo, a Serializable type
 * so its instances can be put into an Intent or Bundle.
 */
package com.belrozo.videobox;

import java.io.Serializable;

import us.zoom.uicommon.activity.ZMActivity;

/** The phone's screen of a thread's comments; the tablet dialogs use only what it says of a thread's unread comments. */
public class MMCommentActivity extends ZMActivity {

    /** What of a thread was unread when it was opened, handed to the comments screen. */
    public static class ThreadUnreadInfo implements Serializable {
        /**
         * Fixed at 1 so serialized instances stay readable while the class shape stays the same.
         */
        private static final long serialVersionUID = 1L;
    }
}
