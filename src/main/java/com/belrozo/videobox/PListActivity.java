/*
 * Hosts PListFragment as the whole content view and reports each lifecycle step to
 * ZmSessionContextMgr under CONF_NORMAL. The manager can then tie the list's dialog session to
 * this activity's lifetime.
 */
package com.belrozo.videobox;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmSessionContextMgr;
import com.belrozo.videobox.fragment.PListFragment;

import us.zoom.uicommon.activity.ZMActivity;

/** The meeting's participant list over the meeting screen; its dialog session (PListDialogSession) lives with it. */
public class PListActivity extends ZMActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second list. commitNow attaches it before the session manager is told of the
        // create.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PListFragment(), PListFragment.TAG).commitNow();
        }
        ZmSessionContextMgr.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZmSessionContextMgr.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        // On pause and destroy the manager is told before super, the reverse of create and resume,
        // where it is told after super.
        ZmSessionContextMgr.getInstance().onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ZmSessionContextMgr.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }
}
