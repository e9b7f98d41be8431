package com.belrozo.videobox;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The chat home activity. The tablet schedule dialogs check for it: outside it they were started
 * for a result and finish their host with it.
 */
public class IMActivity extends ZMActivity {
}
