package com.belrozo.videobox.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Unit;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** A chat deep link followed by the engine opens its conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatDeepLinkTest {
    @After
    public void signOut() {
        PTApp.getInstance().logout(0, false);
    }

    @Test
    public void aChatLinkOpensItsConversation() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        DeepLinkRepositories repositories = DeepLinkRepositories.getInstance();
        DeepLinkViewModel viewModel = new DeepLinkViewModel(repositories.deepLinkRepository,
                repositories.chatInfoRepository, repositories.deepLinkActionHandler);
        viewModel.addChatProtListener();
        boolean[] dismissed = new boolean[1];
        DeepLinkObserversKt.bindObservers(host, viewModel, host, host.getSupportFragmentManager(), () -> {
            dismissed[0] = true;
            return Unit.INSTANCE;
        });

        try {
            PTApp.getInstance().getZoomMessenger().getDeepLinkManager()
                    .followLink("https://chat.fitnorte.es/launch/grp-pilates");
            ShadowLooper.idleMainLooper();
        } finally {
            viewModel.removeChatProtListener();
        }

        assertTrue(dismissed[0]);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), opened.getComponent().getClassName());
        MMChatActivity chat = Robolectric.buildActivity(MMChatActivity.class, opened).setup().get();
        assertEquals("Pilates martes", ((TextView) chat.findViewById(R.id.txtTitle)).getText().toString());
        ListView messages = chat.findViewById(R.id.listMessages);
        assertEquals("Marta Ruiz: horario-pilates.pdf", messages.getAdapter().getItem(0).toString());
    }
}
