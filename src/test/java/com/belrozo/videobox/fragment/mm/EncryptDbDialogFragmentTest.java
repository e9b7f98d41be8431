/*
 * Drives the encrypted-database prompt under Robolectric, then checks the sign-in that follows it.
 * The test signs in, adds one message to a group session and shows the dialog over a bare
 * activity. It checks the prompt's text, presses the positive button, and expects a sign-out, a
 * launch of the welcome screen and the host finishing. It then signs in again and checks that the
 * message survived and the migration flag is cleared. The @After hook signs out, so the shared
 * PTApp singleton holds no signed-in messenger when the next test starts.
 */
package com.belrozo.videobox.fragment.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The encrypted-database prompt, shown over a chat screen as the IM service shows it. */
@RunWith(RobolectricTestRunner.class)
public class EncryptDbDialogFragmentTest {
    @After
    public void signOut() {
        // Runs after every test, so signed-in state in the singleton never carries into the next
        // test.
        PTApp.getInstance().logout(0, false);
    }

    @Test
    public void encryptingNowSignsOutToTheWelcomeAndTheNextSignInMigratesTheChats() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        // The message is added before the prompt so that the sign-in after it can show the message
        // was kept through the migration.
        PTApp.getInstance().getZoomMessenger().getSessionById("grp-pilates").addMessage(
                new ZoomMessage("m-kept", "marta.ruiz@chat.deportevivo.example", 0, "Hasta el martes", 1765789200000L));
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        EncryptDbDialogFragment.newInstance().show(activity.getSupportFragmentManager(),
                EncryptDbDialogFragment.class.getName());
        // show() commits its fragment transaction asynchronously, and idling the main looper runs
        // it so the fragment and its dialog exist before they are looked up.
        ShadowLooper.idleMainLooper();

        EncryptDbDialogFragment fragment = (EncryptDbDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EncryptDbDialogFragment.class.getName());
        ZoomAlertDialog dialog = (ZoomAlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.alertdialogmsg);
        // A missing message view becomes a null actual value, so the assertion fails as a mismatch
        // rather than with a NullPointerException.
        assertEquals(activity.getString(R.string.zm_msg_encrypt_db_content_152173),
                message == null ? null : message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work that follows the click is posted to the main looper, and idling runs it before the
        // sign-out is checked.
        ShadowLooper.idleMainLooper();
        // A null messenger is how the test tells that the account was signed out.
        assertNull(PTApp.getInstance().getZoomMessenger());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The second sign-in is the step the test expects to migrate the database: the message is
        // still there and isNeedMigrateDB has turned false.
        PTApp.getInstance().autoSignin();
        ZoomMessenger migrated = PTApp.getInstance().getZoomMessenger();
        assertNotNull(migrated.getSessionById("grp-pilates").getMessageById("m-kept"));
        assertFalse(migrated.isNeedMigrateDB());
    }
}
