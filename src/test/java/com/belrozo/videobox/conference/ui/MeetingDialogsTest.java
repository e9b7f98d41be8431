/*
 * Checks that prompts opened through the meeting screen's dialog proxy pass my choices back to the
 * engine: the upgrade choice, registration details, and the security code shown to me. The shown
 * helper is the common path: it drains the main looper, finds the DialogFragment by its tag,
 * asserts that it is present and showing, and returns its ZoomAlertDialog so the test can read
 * views or press buttons. Tests that need host rights first claim host with verifyHostKey, because
 * what a prompt offers depends on that role.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.ui.bottomsheet.ZmNewInMeetingVerifyCodeSheet;
import com.belrozo.videobox.dialog.PayerReminderDialog;
import com.belrozo.videobox.dialog.UpgradeFreeMeetingDialog;
import com.belrozo.videobox.dialog.conf.WebinarLoginDialog;
import com.belrozo.videobox.fragment.ScreenNameEmailDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The meeting screen's dialog proxy's prompts answer the engine with my choices. */
@RunWith(RobolectricTestRunner.class)
public class MeetingDialogsTest {

    @After
    public void tearDown() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * The tag doubles as the assertion message, so a missing prompt fails naming the tag it looked
     * for; the ZoomAlertDialog cast fails if the fragment built another dialog type.
     */
    private static ZoomAlertDialog shown(ZmFoldableConfActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(fragment.getDialog().isShowing());
        return (ZoomAlertDialog) fragment.getDialog();
    }

    /** As host I choose to upgrade the free meeting from its pay reminder: the engine's billing doesn't pay. */
    @Test
    public void theHostsUpgradeFromThePayReminderIsNotPaid() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        ZmBaseConfInst engine = ZmDefaultConfInst.getBaseDefaultConfInst();
        // Claiming host before the reminder fires changes its wording to the host's and gives it
        // the Upgrade and Later buttons.
        assertTrue(engine.verifyHostKey("246810"));
        assertTrue(engine.remindPayer());
        ZoomAlertDialog reminder = shown(activity, PayerReminderDialog.class.getName());
        // Only the buttons the reminder sets show (no empty or placeholder button).
        List<String> buttons = new ArrayList<>();
        // The three horizontal and three vertical button slots are all checked, because the layout
        // may use either row. isShown also requires every parent to be visible, so a slot inside a
        // hidden row is not counted.
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.buttonV1, R.id.buttonV2, R.id.buttonV3}) {
            if (reminder.findViewById(id).isShown()) {
                buttons.add(((TextView) reminder.findViewById(id)).getText().toString());
            }
        }
        // The list order follows the slot order above, so Upgrade must sit in an earlier slot than
        // Later.
        assertEquals(Arrays.asList(activity.getString(R.string.zm_btn_upgrade), activity.getString(R.string.zm_btn_later)),
                buttons);
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ZoomAlertDialog upgrade = shown(activity, UpgradeFreeMeetingDialog.class.getName());
        // The expected message is the failure string formatted with
        // ZmBaseConfInst.UPGRADE_RESULT_UNPAID, so the engine's unpaid result code is what the
        // dialog shows.
        assertEquals(activity.getString(R.string.zm_msg_upgrade_free_meeting_failed,
                ZmBaseConfInst.UPGRADE_RESULT_UNPAID),
                ((TextView) upgrade.findViewById(R.id.alertdialogmsg)).getText().toString());
    }

    /**
     * The webinar asks me to register: signed out, I am asked to sign in; asked only my name and email, the
     * prompt is filled with my name, joins once a valid email is given and hands both to the engine.
     */
    @Test
    public void theWebinarsRegistrationAsksSignInOrMyNameAndEmail() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        ZmBaseConfInst engine = ZmDefaultConfInst.getBaseDefaultConfInst();
        // true asks for sign-in, so WebinarLoginDialog opens; it is dismissed so that only the
        // name-and-email prompt is open for the second request.
        engine.askWebinarRegistration(true);
        shown(activity, WebinarLoginDialog.class.getName()).dismiss();

        engine.askWebinarRegistration(false);
        ZoomAlertDialog prompt = shown(activity, ScreenNameEmailDialog.class.getName());
        // The screen name field is prefilled from my current name rather than left empty.
        assertEquals("Socio", ((EditText) prompt.findViewById(R.id.edtScreenName)).getText().toString());
        EditText email = prompt.findViewById(R.id.edtEmail);
        // An address whose domain has no dot keeps Join disabled; adding a dotted domain below
        // enables it, which shows that the button follows each text change.
        email.setText("socio@deportevivo");
        assertFalse(prompt.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        email.setText("socio@deportevivo.example");
        assertTrue(prompt.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("socio@deportevivo.example", engine.getConfContext().getMyEmail());
        // The email is stored both in the engine's context and under the "email" preference; the
        // empty default makes a missing write fail this assertion.
        assertEquals("socio@deportevivo.example", PreferenceUtil.readStringValue("email", ""));
    }

    /**
     * In the end-to-end encrypted meeting, a user joining changes its security code: the code sheet opens
     * with the new code; a user leaving changes it again on the open sheet.
     */
    @Test
    public void theSecurityCodeSheetFollowsTheEncryptedMeetingsUsers() {
        // Joins the end-to-end encrypted meeting by its number, since the security-code sheet is
        // opened only there.
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen("85098765432", "");
        ZmBaseConfInst engine = ZmDefaultConfInst.getBaseDefaultConfInst();
        assertTrue(engine.verifyHostKey("135790"));
        // A user joining should change the meeting's security code, and that change is what opens
        // the sheet.
        assertNotNull(engine.userJoins(9, "Nuria Pol", false));
        shadowOf(Looper.getMainLooper()).idle();
        ZmNewInMeetingVerifyCodeSheet sheet = (ZmNewInMeetingVerifyCodeSheet) activity.getSupportFragmentManager()
                .findFragmentByTag(ZmNewInMeetingVerifyCodeSheet.TAG);
        assertNotNull(sheet);
        // The same TextView is kept after the user leaves below, so the later check proves the
        // open sheet updated in place and was not replaced.
        TextView code = sheet.requireView().findViewById(R.id.txtSecurityCode);
        String joinedCode = code.getText().toString();
        assertEquals(engine.getE2EMeetingSecurityCode(), joinedCode);
        // The shown code has a fixed length of 47 characters, which also rules out an empty or
        // placeholder text.
        assertEquals(47, joinedCode.length());

        assertTrue(engine.userLeaves(9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(engine.getE2EMeetingSecurityCode(), code.getText().toString());
        // After the leave, the text must match the engine's new code and differ from the code
        // shown at join.
        assertNotEquals(joinedCode, code.getText().toString());
    }
}
