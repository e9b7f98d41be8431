/*
 * Robolectric tests of joining a public channel through JoinPublicChannelByPreviewFragment, shown
 * with showDialog on a plain ZMActivity's fragment manager after an auto sign-in. open idles the
 * main looper so the fragment is added, then finds it by tag. For a reachable id the fragment
 * shows a child preview dialog, and its positive button starts the join, with a waiting dialog
 * until the answer. For an unknown id it shows a toast and removes itself.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import java.util.concurrent.TimeUnit;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChannelPreviewDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** A public channel found by its preview, joined from the preview. */
@RunWith(RobolectricTestRunner.class)
public class JoinPublicChannelByPreviewFragmentTest {
    private ZMActivity activity;
    private FragmentManager manager;

    @Before
    public void signIn() {
        PTApp.getInstance().autoSignin();
        activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        manager = activity.getSupportFragmentManager();
    }

    @After
    public void signOut() {
        PTApp.getInstance().logout(0, false);
    }

    private JoinPublicChannelByPreviewFragment open(String groupId) {
        // The looper is idled before the tag lookup so the fragment transaction has run.
        JoinPublicChannelByPreviewFragment.showDialog(manager, groupId);
        ShadowLooper.idleMainLooper();
        return (JoinPublicChannelByPreviewFragment) manager.findFragmentByTag("MMJoinPublicChannelByPreviewFragment");
    }

    @Test
    public void aPreviewedChannelIsJoined() {
        JoinPublicChannelByPreviewFragment fragment = open("chn-yoga");
        MMChannelPreviewDialog preview = (MMChannelPreviewDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("MMChannelPreviewDialog");
        assertNotNull(preview);
        ((ZoomAlertDialog) preview.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The waiting dialog is checked after a plain idle, while the join is still pending. The
        // next idle advances the clock so the answer arrives.
        ShadowLooper.idleMainLooper();
        assertNotNull(manager.findFragmentByTag("WaitingDialog"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the server's answer

        // The join is checked on the messenger's own data: the group exists, it includes the
        // signed-in user, and it has a session. The fragment and the waiting dialog must both be
        // gone afterwards.
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup channel = messenger.getGroupById("chn-yoga");
        assertNotNull(channel);
        assertTrue(channel.getMembers().contains(messenger.getMyself()));
        assertNotNull(messenger.getSessionById("chn-yoga"));
        assertNull(manager.findFragmentByTag("MMJoinPublicChannelByPreviewFragment"));
        assertNull(manager.findFragmentByTag("WaitingDialog"));
    }

    @Test
    public void aChannelThatCantBeReachedIsToldAndClosed() {
        open("chn-unknown");
        // The toast text is compared with the string resource, and the fragment must be removed
        // without showing a preview.
        assertEquals(activity.getString(R.string.zm_mm_unable_access_channel_311654), ShadowToast.getTextOfLatestToast());
        assertNull(manager.findFragmentByTag("MMJoinPublicChannelByPreviewFragment"));
    }
}
