package com.belrozo.videobox;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The polls and quizzes screen of a meeting; the meeting screen closes it when this user becomes host
 * or co-host.
 */
public class ZmPollingActivity extends ZMActivity {
}
