/*
 * Binds chat messages that carry meeting data to their row views in a Robolectric activity, then
 * checks what the rows show and which screens their clicks start. Every test follows the same
 * path. It builds a ZoomMessage, attaches either a card summary or a schedule, and adds the
 * message to the group session looked up during sign-in. It then wraps the message in an
 * MMMessageItem and binds it to a MessageMeet2ChatView or MessageScheduleMeetingView. The
 * messenger and session are shared through fields, so signIn must run before any test and the
 * logout after it clears that state. showCard gathers the card setup and shownAvatars measures a
 * card at a given width.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.view.mm.message.MessageMeet2ChatView;
import com.belrozo.videobox.view.mm.message.MessageScheduleMeetingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import us.zoom.proguard.MeetCardMemberInfo;
import us.zoom.proguard.MeetCardSummaryInfo;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Chat messages that carry a meeting: a meeting card, and a scheduled meeting in the chat list. */
@RunWith(RobolectricTestRunner.class)
public class MeetingCardMessageTest {
    /**
     * Epoch milliseconds used as the meeting's start. END sits 3,600,000 ms (one hour) later and
     * also serves as the card messages' own time.
     */
    private static final long START = 1765789200000L;
    private static final long END = START + 3_600_000L;
    /**
     * Filled by signIn before each test and read by every helper and test, so all messages land in
     * the same group session.
     */
    private ZoomMessenger messenger;
    private ZoomChatSession session;

    @Before
    public void signIn() {
        // Sign-in has to come first, because the messenger and the session looked up next come
        // from the signed-in app state.
        PTApp.getInstance().autoSignin();
        messenger = PTApp.getInstance().getZoomMessenger();
        // Later code adds messages to this session and reads the existing "file-1" message from
        // it.
        session = messenger.getSessionById("grp-pilates");
    }

    @After
    public void signOut() {
        // Logs out after every test so that the next signIn starts over; both arguments are passed
        // as they stand.
        PTApp.getInstance().logout(0, false);
    }

    /**
     * Builds a titled card tied to the group by groupId, which an untitled card needs for its
     * name. It binds the card to a MessageMeet2ChatView, checks the header that every card row
     * shows (sender name and more-options label), and returns the card panel for the caller to
     * inspect.
     */
    private MMMeetingCardInfoView showCard(String title) {
        MeetCardSummaryInfo card = new MeetCardSummaryInfo();
        card.title = title;
        card.startTime = START;
        card.endTime = END;
        card.groupId = "grp-pilates";
        ZoomMessage message = new ZoomMessage("m-card", "marta.ruiz@chat.deportevivo.example", 19, "", END);
        message.setMeetingCardSummaryInfo(card);
        // The message is added to the session before the item wraps it, like a message received in
        // that chat.
        session.addMessage(message);
        MMMessageItem item = new MMMessageItem(message, session.getSessionId());

        // setup() runs the activity through create, start and resume, which gives the row a live
        // context with the app's themes and strings.
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        MessageMeet2ChatView row = new MessageMeet2ChatView(activity);
        row.setMessageItem(item);
        // The header shows the display name resolved for the sender's address, not the address
        // itself.
        assertEquals("Marta Ruiz", ((TextView) row.findViewById(R.id.txtScreenName)).getText().toString());
        assertEquals(activity.getString(R.string.zm_hchat_more_options),
                ((TextView) row.findViewById(R.id.btnMoreOpts)).getText().toString());
        // The generic findViewById returns the panel already typed as MMMeetingCardInfoView
        // through the method's return type.
        return row.findViewById(R.id.panelMeetingInfo);
    }

    @Test
    public void aCardsMeetingChatOpensItsFileThroughTheIMService() {
        // The SDK's start registers the IM service, which the card asks to open the meeting's chat file.
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        // Unlike the cards from showCard, this one sets chatVisible so that the meeting-chat entry
        // appears, and it carries a file.
        MeetCardSummaryInfo card = new MeetCardSummaryInfo();
        card.title = "Pilates online";
        card.startTime = START;
        card.endTime = END;
        card.chatVisible = true;
        ZoomMessage message = new ZoomMessage("m-card-chat", "marta.ruiz@chat.deportevivo.example", 19, "", END);
        message.setMeetingCardSummaryInfo(card);
        // Copies the first file of the session's existing "file-1" message; get(0) throws if that
        // message has no files.
        message.addFile(session.getMessageById("file-1").getAllMMZoomFiles().get(0));
        session.addMessage(message);
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        MessageMeet2ChatView row = new MessageMeet2ChatView(activity);
        row.setMessageItem(new MMMessageItem(message, session.getSessionId()));

        assertEquals(activity.getString(R.string.zm_lbl_meeting2chat_pop_post_title_283901),
                ((TextView) row.findViewById(R.id.txtMeetingChat)).getText().toString());
        row.findViewById(R.id.txtMeetingChat).performClick();
        // The click starts an activity rather than acting in place. Its recorded intent is
        // replayed into a SimpleActivity so the test can check which file name the viewer shows.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        SimpleActivity viewer = Robolectric.buildActivity(SimpleActivity.class, opened).setup().get();
        assertEquals("horario-pilates.pdf", ((TextView) viewer.findViewById(R.id.txtFileName)).getText().toString());
    }

    @Test
    public void aCardWithoutTitleIsNamedAfterItsGroup() {
        // An empty title makes the card fall back to the group-title string, formatted with the
        // name of the group that groupId points to.
        MMMeetingCardInfoView view = showCard("");
        assertEquals(view.getResources().getString(R.string.zm_lbl_meeting2chat_title_group_218634, "Pilates martes"),
                ((TextView) view.findViewById(R.id.txtMeetingTitle)).getText().toString());
    }

    /** A card laid out narrower, then as wide again, shows its avatars and its "+N" as before. */
    @Test
    public void aCardLaidOutNarrowerThenWiderAgainShowsItsAvatarsAgain() {
        MeetCardSummaryInfo card = new MeetCardSummaryInfo();
        card.title = "Pilates online";
        card.startTime = START;
        card.endTime = END;
        // Twelve members are enough that the narrow width cannot show them all, so the card must
        // hide some avatars and show a "+N" count instead.
        for (int i = 0; i < 12; i++) {
            card.members.add(new MeetCardMemberInfo("", "Socio " + i, null));
        }
        ZoomMessage message = new ZoomMessage("m-card-members", "marta.ruiz@chat.deportevivo.example", 19, "", END);
        message.setMeetingCardSummaryInfo(card);
        session.addMessage(message);
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        MessageMeet2ChatView row = new MessageMeet2ChatView(activity);
        row.setMessageItem(new MMMessageItem(message, session.getSessionId()));
        // Setting the row as content attaches it to a window before it is measured.
        activity.setContentView(row);
        MMMeetingCardInfoView view = row.findViewById(R.id.panelMeetingInfo);

        // Measures at 1000 px, then 250 px, then 1000 px again. The narrow result must differ from
        // the wide one, and the second wide result must match the first, so a narrow pass must not
        // leave hidden avatars behind.
        String wide = shownAvatars(view, 1000);
        String narrow = shownAvatars(view, 250);
        assertNotEquals(wide, narrow);
        assertEquals(wide, shownAvatars(view, 1000));
    }

    /** The card's avatars shown and its "+N" label, laid out that wide. */
    private static String shownAvatars(MMMeetingCardInfoView view, int width) {
        // Only measures, with no layout pass, so the avatar visibility and the count text must
        // already be settled by onMeasure. The UNSPECIFIED height means only the width limits the
        // card.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup avatars = view.findViewById(R.id.panelAvatars);
        int shown = 0;
        for (int i = 0; i < avatars.getChildCount(); i++) {
            // Counts only the avatar views left VISIBLE; GONE and INVISIBLE children are both
            // skipped.
            shown += avatars.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Joins the count and the label with a space. For example, four visible avatars and a
        // label of "+8" give "4 +8".
        return shown + " " + ((TextView) view.findViewById(R.id.txtMoreCount)).getText();
    }

    @Test
    public void aChannelMeetingsJoinOpensTheMeetingScreenInThatMeeting() {
        // The SDK is initialised before the row is bound so that the join has a conference module
        // to start.
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.jwtToken = "token";
        params.domain = "example.com";
        ZoomSDK.getInstance().initialize(RuntimeEnvironment.getApplication(), null, params);
        ZoomMessage message = new ZoomMessage("m-live", "marta.ruiz@chat.deportevivo.example", 60, "", START);
        // The schedule carries a meeting number, a status, start and end times and a host. The
        // action button's join uses that number.
        message.setScheduleMeetingInfo(IMProtos.ScheduleMeetingInfo.newBuilder().setNumber(85012345678L).setStatus(1).setStartTime(START).setEndTime(END)
                .setHostId("marta.ruiz@chat.deportevivo.example").build());
        session.addMessage(message);
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        MessageScheduleMeetingView row = new MessageScheduleMeetingView(activity);
        row.setMessageItem(new MMMessageItem(message, session.getSessionId()));

        row.findViewById(R.id.btnAction).performClick();
        // Reads the intent from the application's shadow, because the join starts the meeting
        // screen from the application context rather than from the activity.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZmFoldableConfActivity.class.getName(), opened.getComponent().getClassName());
        ZmBaseConfInst conf = (ZmBaseConfInst) ConfInstManager.getInstance().getBaseDefaultConfInst();
        // The default conference instance holds the joined meeting's data, and the number is read
        // back from it as a string.
        assertEquals("85012345678", conf.getMeetingData().optString("number"));
        // Leaving the conference keeps this instance from carrying over into tests that run later.
        conf.leaveConf();
    }

    @Test
    public void aScheduledMeetingIsSummedUpWithItsTopicAndTimeOnce() {
        // This message is never added to the session; the summary is built straight from the
        // message and the session passed in.
        ZoomMessage message = new ZoomMessage("m-schedule", "marta.ruiz@chat.deportevivo.example", 60, "", START);
        message.setScheduleMeetingInfo(IMProtos.ScheduleMeetingInfo.newBuilder().setTopic("Yoga en directo")
                .setStartTime(START).setEndTime(END).build());
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();

        CharSequence summary = TextLinkUtil.getMessageSummary(activity, session, message, messenger, false, false);
        // The expected text uses DateUtils with the activity's context so the check follows the
        // test machine's locale and time zone. Each part (date, start time, end time) must appear
        // exactly once.
        assertEquals("Marta Ruiz: Yoga en directo, " + DateUtils.formatDateTime(activity, START, DateUtils.FORMAT_SHOW_DATE)
                + " from " + DateUtils.formatDateTime(activity, START, DateUtils.FORMAT_SHOW_TIME)
                + " to " + DateUtils.formatDateTime(activity, END, DateUtils.FORMAT_SHOW_TIME), summary.toString());
    }
}
