package com.belrozo.videobox.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.message.MessageMailView;
import com.belrozo.videobox.view.mm.message.MessageMailViewTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

/** A chat link tapped in a message, followed by the engine, opens its conversation over the chat home. */
@RunWith(RobolectricTestRunner.class)
public class ChatDeepLinkTest {
    private ActivityController<IMActivity> home;

    @After
    public void signOut() {
        home.destroy();
        PTApp.getInstance().logout(0, false);
    }

    @Test
    public void aChatLinkTappedInAMessageOpensItsConversation() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        home = Robolectric.buildActivity(IMActivity.class).setup();
        ZoomMessage message = new ZoomMessage("m-chat-link", "marta.ruiz@chat.deportevivo.example", 0,
                "Horario: https://chat.deportevivo.example/launch/grp-pilates", System.currentTimeMillis());
        MessageMailView row = new MessageMailView(home.get());
        row.setMessageItem(new MMMessageItem(message, "marta.ruiz@chat.deportevivo.example"));
        MessageMailViewTest.tapLink(row);

        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(JoinByURLActivity.class, link).setup();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), opened.getComponent().getClassName());
        MMChatActivity chat = Robolectric.buildActivity(MMChatActivity.class, opened).setup().get();
        assertEquals("Pilates martes", ((TextView) chat.findViewById(R.id.txtTitle)).getText().toString());
    }
}
