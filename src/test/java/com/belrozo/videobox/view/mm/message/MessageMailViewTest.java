package com.belrozo.videobox.view.mm.message;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** A chat message's text, shown through the IM service that the SDK's start registers. */
@RunWith(RobolectricTestRunner.class)
public class MessageMailViewTest {
    @After
    public void signOut() {
        PTApp.getInstance().logout(0, false);
    }

    @Test
    public void aMeetingNumberInAMessageIsALink() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        ZoomMessage message = new ZoomMessage("m-join", "marta.ruiz@chat.fitnorte.es", 0,
                "Clase online: 123 456 7890", 1765789200000L);
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        MessageMailView view = new MessageMailView(activity);
        view.setMessageItem(new MMMessageItem(message, "grp-pilates"));

        TextView text = view.findViewById(R.id.txtMessage);
        assertEquals("Clase online: 123 456 7890", text.getText().toString());
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("1234567890", links[0].getURL());
        assertEquals("123 456 7890", text.getText().subSequence(
                ((Spanned) text.getText()).getSpanStart(links[0]), ((Spanned) text.getText()).getSpanEnd(links[0])).toString());
    }
}
