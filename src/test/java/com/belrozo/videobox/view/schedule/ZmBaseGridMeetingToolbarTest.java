package com.belrozo.videobox.view.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/** Home meeting toolbar: the toolbar finds its buttons, and hides the transfer list while transfer is off (nobody signed in). */
@RunWith(RobolectricTestRunner.class)
public class ZmBaseGridMeetingToolbarTest {

    static class PhoneToolbar extends ZmBaseGridMeetingToolbar {
        PhoneToolbar(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.zm_meeting_toolbar;
        }

        @Override
        protected FragmentManager getParentFragmentMgr() {
            return null;
        }

        @Override
        protected FragmentManager getTabletFragmentMgr() {
            return null;
        }
    }

    @Test
    public void transferListStaysHiddenWhileTransferIsOff() {
        PhoneToolbar toolbar = new PhoneToolbar(RuntimeEnvironment.getApplication());
        assertNotNull(toolbar.findViewById(R.id.btnJoin));
        View transferList = toolbar.findViewById(R.id.transferListView);
        assertEquals(View.GONE, transferList.getVisibility());

        transferList.setVisibility(View.VISIBLE);
        toolbar.refreshButtons();
        assertEquals(View.GONE, transferList.getVisibility());
    }
}
