package com.belrozo.videobox;

import androidx.fragment.app.Fragment;

/** The simple host of one fragment, opened from a meeting (in the meeting's group of UI sessions). */
public class SimpleInMeetingActivity extends SimpleActivity {
    /** The fragment this screen hosts. */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(getIntent().getStringExtra(ARG_FRAGMENT_CLASS));
    }
}
