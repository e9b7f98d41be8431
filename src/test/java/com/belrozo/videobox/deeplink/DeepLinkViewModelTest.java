/*
 * Unit tests of DeepLinkViewModel with both repositories replaced by in-memory fakes. The view
 * model registers its chat-protocol listener with Links. launch plays a link by calling that
 * listener with an activate-session event, then idles the main looper so posted values reach the
 * live data. Chats answers every asynchronous call at once through its callback, and access and
 * joinedMessages are the only state a test sets or reads. Outcomes are read from the error, action
 * and result streams and from takePendingAction.
 */
package com.belrozo.videobox.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.listener.CallbackResult;
import com.belrozo.videobox.ptapp.ChatProtEventType;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.UrlLaunchErrorCode;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatInfoRepository;
import us.zoom.proguard.ChatLookupResult;
import us.zoom.proguard.DeepLinkParams;
import us.zoom.proguard.DeepLinkRepository;
import us.zoom.proguard.DeepLinkResult;
import us.zoom.proguard.LiveEvent;
import us.zoom.proguard.ResultCallback;

/** Chat deep links: what a launched link turns into (a channel to join, an error; a second link too soon, nothing). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkViewModelTest {

    /** The messenger as the view model sees it: one channel "g1" the user is in, one "pub" to preview. */
    private static class Chats implements ChatInfoRepository {
        /**
         * The answer checkSessionAccess gives. A test changes it before launching to choose the
         * path; NotInSession leads to the preview.
         */
        DeepLinkSessionAccessStatus access = DeepLinkSessionAccessStatus.HaveAccess;
        /**
         * Records each group id passed to insertJoinedChannelMessage, so a test can see that
         * joining added exactly one message.
         */
        final List<String> joinedMessages = new ArrayList<>();

        @Override public Boolean isRealSameOrg(String sessionId) { return true; }

        @Override public void checkSessionAccess(String sessionId, ResultCallback<DeepLinkSessionAccessStatus> cb) {
            cb.onResult(access, CallbackResult.SUCCESS);
        }

        @Override public ZoomBuddy getSessionBuddy(String sessionId) { return null; }
        @Override public Boolean isExternalSession(String sessionId) { return false; }
        @Override public Boolean isTerminatedMember(String groupId) { return false; }
        /**
         * Group or not goes only by the first letter: g1 is a group, while u2 and pub are not.
         */
        @Override public Boolean isGroupSession(String sessionId) { return sessionId.startsWith("g"); }
        @Override public void clearSessionMessages(String sessionId) { }

        @Override public void joinPublicRoom(String roomId, ResultCallback<String> cb) {
            cb.onResult(roomId, CallbackResult.SUCCESS);
        }

        @Override public void checkThreadMessageExists(String s, String t, Long time, ResultCallback<Boolean> cb) {
            cb.onResult(true, CallbackResult.SUCCESS);
        }

        @Override public void fetchMessageInfo(String s, String t, Long time, ResultCallback<DeepLinkResult> cb) {
            // The result echoes the thread id and time it is given, so an opened message's id is
            // the one from the link, as with m7.
            cb.onResult(new DeepLinkResult(t, t, time, time), CallbackResult.SUCCESS);
        }

        @Override public void loadGroupPreview(String groupId, ResultCallback<ChatLookupResult> cb) {
            // Every preview answers with the name Yoga, which the preview action's group name is
            // checked against.
            cb.onResult(new ChatLookupResult("Yoga", false, true, false), CallbackResult.SUCCESS);
        }

        @Override public void insertJoinedChannelMessage(String groupId) { joinedMessages.add(groupId); }
        @Override public Boolean isConnectionGood() { return true; }
    }

    private static class Links implements DeepLinkRepository {
        /**
         * Holds the listener the view model registers. launch calls it directly, and removal
         * clears it.
         */
        PTUI.SinkChatProtListener listener;
        @Override public void addListener(PTUI.SinkChatProtListener l) { listener = l; }
        @Override public void removeListener(PTUI.SinkChatProtListener l) { listener = null; }
        @Override public void clearSessionMessages(String sessionId) { }
    }

    private final Chats chats = new Chats();
    private final Links links = new Links();
    private DeepLinkViewModel viewModel;

    @Before
    public void setUp() {
        viewModel = new DeepLinkViewModel(links, chats, new DeepLinkTimestampStore());
        // Must come before any launch, because launch calls links.listener and would fail on null
        // without it.
        viewModel.addChatProtListener();
        viewModel.takePendingAction(); // clears what an earlier instance may have left pending
    }

    private static DeepLinkParams link(String sessionId, String messageId, long serverTime) {
        DeepLinkParams params = new DeepLinkParams();
        params.setSessionId(sessionId);
        params.setMessageId(messageId);
        params.setServerTime(serverTime);
        return params;
    }

    private void launch(DeepLinkParams params, UrlLaunchErrorCode code) {
        links.listener.onChatProtEvent(ChatProtEventType.PT_CHATPROTOCOL_ACTIVATESESSION, params, code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The content of the latest event, or null when nothing was posted yet.
     */
    private static <T> T last(LiveEvent<T> event) {
        return event == null ? null : event.getContent();
    }

    @Test
    public void launchErrorsAreReportedAndNothingOpens() {
        // Each error code maps to its own error type. A null code, and an OK code with no session
        // id, both count as an invalid link.
        launch(link("g1", null, 0), UrlLaunchErrorCode.UrlLaunchError_SessionNotFound);
        assertEquals(DeepLinkViewModel.ErrorType.NoChat, last(viewModel.getErrorEvents().getValue()));

        launch(link("g1", null, 0), UrlLaunchErrorCode.UrlLaunchError_UrlParse);
        assertEquals(DeepLinkViewModel.ErrorType.BrokenLink, last(viewModel.getErrorEvents().getValue()));

        launch(link("g1", null, 0), null);
        assertEquals(DeepLinkViewModel.ErrorType.InvalidLink, last(viewModel.getErrorEvents().getValue()));

        launch(link(null, null, 0), UrlLaunchErrorCode.UrlLaunchError_OK);
        assertEquals(DeepLinkViewModel.ErrorType.InvalidLink, last(viewModel.getErrorEvents().getValue()));
        // None of the four launches posts an action.
        assertNull(viewModel.getActionEvents().getValue());
    }

    @Test
    public void aSecondLinkWithinTwoSecondsIsIgnored() {
        launch(link("g1", null, 0), UrlLaunchErrorCode.UrlLaunchError_OK);
        // The first link's action is read so it counts as handled. The second link comes within
        // the window, so the value must still be that handled first event rather than a fresh one.
        last(viewModel.getActionEvents().getValue());

        launch(link("u2", null, 0), UrlLaunchErrorCode.UrlLaunchError_OK);

        assertTrue(viewModel.getActionEvents().getValue().getHasBeenHandled());
    }

    @Test
    public void channelNotJoinedIsPreviewedThenJoiningOpensTheLinkedMessage() {
        // With no session access, the launch offers the channel for preview instead of opening it.
        chats.access = DeepLinkSessionAccessStatus.NotInSession;
        launch(link("pub", "m7", 1234L), UrlLaunchErrorCode.UrlLaunchError_OK);

        DeepLinkViewModel.Action join = last(viewModel.getActionEvents().getValue());
        assertEquals(DeepLinkViewModel.ActionType.OpenJoinPublicChannel, join.getActionType());
        assertEquals("Yoga", join.getGroupName());

        // Joining inserts the joined-channel message for pub. The linked message is then waiting
        // as a pending action, not yet posted as a result.
        viewModel.joinPublicRoom("pub");
        assertEquals(List.of("pub"), chats.joinedMessages);

        // Taking the pending action clears it, so the second take gives null. After the take and
        // an idle, the result event carries m7 as well.
        DeepLinkViewModel.Action open = viewModel.takePendingAction();
        assertEquals(DeepLinkViewModel.ActionType.OpenGroupMessage, open.getActionType());
        assertEquals("m7", open.getMessageId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("m7", last(viewModel.getResultEvents().getValue()).getMessageId());
        assertNull(viewModel.takePendingAction());
    }
}
