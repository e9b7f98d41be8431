/*
 * Adds to SimpleActivity the link with ZmSessionContextMgr: it registers under the session group
 * from the intent and reports each later lifecycle step after super.
 */
package com.belrozo.videobox;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmSessionContextMgr;

/** The simple host of one fragment, opened from a meeting (in the meeting's group of UI sessions). */
public class SimpleInMeetingActivity extends SimpleActivity {
    /** The fragment this screen hosts. */
    public Fragment getCurrentFragment() {
        // Looked up by the class-name tag SimpleActivity used when adding it. This is null before
        // that commit runs or when the extra is missing.
        return getSupportFragmentManager().findFragmentByTag(getIntent().getStringExtra(ARG_FRAGMENT_CLASS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARG_SESSION_GROUP is an ordinal. A missing extra gives 0, the first constant, and a
        // value outside values() throws ArrayIndexOutOfBoundsException. Registration happens even
        // when SimpleActivity has already called finish for a missing class.
        ZmSessionContextMgr.getInstance().onActivityCreate(this,
                ZmContextGroupSessionType.values()[getIntent().getIntExtra(ARG_SESSION_GROUP, 0)]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZmSessionContextMgr.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZmSessionContextMgr.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZmSessionContextMgr.getInstance().onActivityDestroy(this);
    }
}
