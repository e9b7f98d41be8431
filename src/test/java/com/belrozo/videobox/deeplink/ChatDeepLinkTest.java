/*
 * Robolectric tests that sign in, open the chat home, and drive conversations and chat links
 * through the screens the app starts. Robolectric only records started activities, so each step
 * builds the next activity from the intent taken from the shadow application or the home activity.
 * row lays the message list out at a fixed size so its rows exist as child views, then picks the
 * first one of a given view class. text reads a TextView's string by id. signIn and signOut
 * bracket every test, building home in one and destroying it in the other.
 */
package com.belrozo.videobox.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageRowAdapter;
import com.belrozo.videobox.view.mm.MMThreadCommentsFragment;
import com.belrozo.videobox.view.mm.message.MessageMailView;
import com.belrozo.videobox.view.mm.message.MessageMailViewTest;
import com.belrozo.videobox.view.mm.message.MessageMeet2ChatView;
import com.belrozo.videobox.view.mm.message.MessageMeetEndView;
import com.belrozo.videobox.view.mm.message.MessageScheduleMeetingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.proguard.DateTimeUtil;
import us.zoom.videomeetings.R;

/**
 * A conversation shows each message in the row for its kind; a link to a message tapped in it, followed by the
 * engine, opens that message's conversation at the message, over the chat home; a thread's first message there
 * says how many comments it has.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDeepLinkTest {
    /**
     * The chat home built in signIn. It is a field so signOut can destroy it and tests can take
     * its started intents and strings.
     */
    private ActivityController<IMActivity> home;

    @After
    public void signOut() {
        home.destroy();
        PTApp.getInstance().logout(0, false);
    }

    /**
     * A ListView has child views only after layout, so the list is measured and laid out at 1000
     * by 8000 pixels, tall enough for many rows to be children. The first child that is an
     * instance of kind is returned. Null is returned when no child matches, and the callers below
     * would then fail on it.
     */
    private static View row(ListView list, Class<?> kind) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (kind.isInstance(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The view found by id is cast to TextView, so id must name a TextView inside row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Before
    public void signIn() {
        // Application initialization and auto sign-in come before the home is built, so the home
        // opens already signed in.
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        home = Robolectric.buildActivity(IMActivity.class).setup();
    }

    @Test
    public void aConversationShowsItsMeetingsAndALinkInItOpensTheLinkedMessage() {
        // showGroupChat starts the chat activity from home, and the test builds that activity from
        // the recorded intent.
        MMChatActivity.showGroupChat(home.get(), "marta.ruiz@chat.deportevivo.example", null);
        MMChatActivity chat = Robolectric.buildActivity(MMChatActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ListView list = chat.findViewById(R.id.listMessages);

        View card = row(list, MessageMeet2ChatView.class);
        assertEquals("Pilates online", text(card, R.id.txtMeetingTitle));
        // Expected texts are formatted with DateTimeUtil from the long time values rather than
        // written out, so the assertions hold in any locale or time zone.
        assertEquals(DateTimeUtil.formatDate(chat, 1765789200000L) + " - "
                + DateTimeUtil.formatTime(chat, 1765791000000L), text(card, R.id.txtMeetingTime));
        View meeting = row(list, MessageScheduleMeetingView.class);
        assertEquals("Yoga en directo", text(meeting, R.id.txtMeetingTitle));
        assertEquals(DateTimeUtil.formatDate(chat, 1766566800000L), text(meeting, R.id.txtDate));
        // Unlike the card above, this row puts the date in its own view. txtMeetingTime holds the
        // start and end times joined by an en dash, where the card's separator is a hyphen.
        assertEquals(DateTimeUtil.formatTime(chat, 1766566800000L) + " – "
                + DateTimeUtil.formatTime(chat, 1766568600000L), text(meeting, R.id.txtMeetingTime));
        assertEquals(chat.getString(R.string.zm_btn_start), text(meeting, R.id.btnAction)); // I scheduled it
        assertTrue(row(list, MessageMeetEndView.class).isShown());

        // The tapped link comes back as a started intent. JoinByURLActivity handles it, and idling
        // the looper lets that handling start the chat activity.
        MessageMailViewTest.tapLink((MessageMailView) row(list, MessageMailView.class));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(JoinByURLActivity.class, link).setup();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        chat = Robolectric.buildActivity(MMChatActivity.class, opened).setup().get();
        assertEquals("Pilates martes", text(chat.findViewById(android.R.id.content), R.id.txtTitle));
        list = chat.findViewById(R.id.listMessages);
        // The linked message must be the first visible item, meaning the list was scrolled to it,
        // and it must be highlighted.
        MMMessageItem linked = (MMMessageItem) list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals("msg-1", linked.messageId);
        assertTrue(linked.isHighlighted);
        assertEquals(chat.getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, 2, 2),
                text(row(list, MessageMailView.class), R.id.txtCommentCount)); // its comments are in its thread
        // getPosition returns -1 when an id is not in the adapter.
        assertEquals(-1, ((MMMessageRowAdapter) list.getAdapter()).getPosition("msg-2"));
    }

    @Test
    public void aLinkToACommentOpensItsThreadOverTheConversationAtTheThread() {
        // A view intent feeds the link straight to JoinByURLActivity, as a tapped link would. Its
        // path names the group and the comment.
        Robolectric.buildActivity(JoinByURLActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://chat.deportevivo.example/launch/grp-pilates/msg-2"))).setup();
        ShadowLooper.idleMainLooper();
        ActivityController<MMChatActivity> controller = Robolectric.buildActivity(MMChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MMChatActivity chat = controller.get();
        ListView list = chat.findViewById(R.id.listMessages);
        MMMessageItem root = (MMMessageItem) list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals("msg-1", root.messageId);
        assertTrue(root.isHighlighted);

        // The thread is a fragment on the chat activity, found by its tag. Its own list adapter
        // holds the comment, which must be highlighted.
        View thread = chat.getSupportFragmentManager().findFragmentByTag("MMThreadCommentsFragment").getView();
        MMMessageRowAdapter comments = (MMMessageRowAdapter) ((ListView) thread.findViewById(R.id.listView)).getAdapter();
        assertTrue(comments.getItem(comments.getPosition("msg-2")).isHighlighted);

        // Fragments are counted rather than looked up by tag, so a thread fragment that comes back
        // twice after the configuration change would also fail.
        assertEquals(1, threadsShown(turn(controller))); // the phone turned with the thread open
        controller.get().getSupportFragmentManager().findFragmentByTag("MMThreadCommentsFragment").getView()
                .findViewById(R.id.btnBack).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, threadsShown(turn(controller))); // and again with it closed
    }

    /**
     * Flips the orientation of a copy of the current configuration: landscape becomes portrait,
     * and anything else becomes landscape. The controller recreates the activity for it, so the
     * new instance is returned and later lookups must use it.
     */
    private static MMChatActivity turn(ActivityController<MMChatActivity> controller) {
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        return controller.configurationChange(turned).get();
    }

    /**
     * Counts every MMThreadCommentsFragment the support fragment manager holds, whatever its tag.
     */
    private static long threadsShown(MMChatActivity chat) {
        return chat.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MMThreadCommentsFragment).count();
    }

    @Test
    public void aLinkToAMessageThatIsGoneSaysSo() {
        Robolectric.buildActivity(JoinByURLActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://chat.deportevivo.example/launch/grp-pilates/msg-gone"))).setup();
        ShadowLooper.idleMainLooper();
        // An id that names no message ends in a dialog whose message view holds the no-message
        // error string.
        assertEquals(home.get().getString(R.string.zm_deeplink_error_no_message_314719),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }
}
