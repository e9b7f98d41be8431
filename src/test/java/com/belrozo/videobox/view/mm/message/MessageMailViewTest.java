/*
 * Binds a text message that contains a meeting link to a MessageMailView and taps the link with
 * synthetic touch events. It then follows the intents through JoinByURLActivity into a connected
 * conference. The SDK start and sign-in must come before the row is bound, and the logout after
 * each test resets the signed-in state. tapLink is public and static so other tests can tap a
 * row's first link the same way.
 */
package com.belrozo.videobox.view.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** A chat message's text, shown through the IM service that the SDK's start registers. */
@RunWith(RobolectricTestRunner.class)
public class MessageMailViewTest {
    @After
    public void signOut() {
        PTApp.getInstance().logout(0, false);
    }

    /** A meeting link in a message is a link; tapping it joins the meeting through the SDK. */
    @Test
    public void tappingAMeetingLinkInAMessageJoinsTheMeeting() {
        // the SDK's start registers the IM service, which opens the link
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.jwtToken = "token";
        params.domain = "example.com";
        ZoomSDK.getInstance().initialize(RuntimeEnvironment.getApplication(), null, params);
        // Idling the main looper lets the SDK finish the work it posted during initialisation
        // before sign-in runs.
        shadowOf(Looper.getMainLooper()).idle();
        PTApp.getInstance().autoSignin();
        ZoomChatSession session = PTApp.getInstance().getZoomMessenger().getSessionById("grp-pilates");
        // The link comes after other words in the message, so its span starts partway into the
        // text, and tapLink must find it from the span.
        String link = "meet.deportevivo.example/j/85012345678?pwd=gym123";
        ZoomMessage message = new ZoomMessage("m-link", "marta.ruiz@chat.deportevivo.example", 0,
                "Hoy a las 19: " + link, System.currentTimeMillis());
        session.addMessage(message);

        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        MessageMailView row = new MessageMailView(activity);
        row.setMessageItem(new MMMessageItem(message, session.getSessionId()));
        // Setting the row as content attaches it to a window, which the link's touch handling
        // needs.
        activity.setContentView(row);
        assertEquals(View.GONE, row.findViewById(R.id.progressBar1).getVisibility()); // no download in a text
        tapLink(row);

        // The tap starts JoinByURLActivity from the application context. That intent is then run
        // through its lifecycle, and the idle that follows lets it start the meeting screen.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(JoinByURLActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(JoinByURLActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent meeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belrozo.videobox.conference.ui.ZmFoldableConfActivity", meeting.getComponent().getClassName());
        assertTrue(ConfInstManager.getInstance().getConfStatusObj().isConfConnected());
        // The connected conference must carry the meeting number that was in the link.
        assertEquals("85012345678", String.valueOf(ConfInstManager.getInstance().getConfContext().getConfNumber()));
        // Leaving the conference keeps it from carrying over into later tests.
        ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
    }

    /** Taps the first link in a message row's text (laid out 1000 px wide, one line). */
    public static void tapLink(MessageMailView row) {
        TextView text = row.findViewById(R.id.txtMessage);
        // The text is measured and laid out by hand at 1000 px so that getLayout returns a layout
        // that maps character offsets to pixels; before layout it is null.
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, 1000, text.getMeasuredHeight());
        Spanned spanned = (Spanned) text.getText();
        // Takes the first URLSpan and moves two characters into it, so the touch lands inside the
        // link and not on its edge. It throws if the text has no span.
        int offset = spanned.getSpanStart(spanned.getSpans(0, spanned.length(), URLSpan.class)[0]) + 2;
        Layout layout = text.getLayout();
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap. They are passed straight to
        // onTouchEvent rather than dispatched through the window.
        text.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
