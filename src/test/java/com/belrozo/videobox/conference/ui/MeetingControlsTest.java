/*
 * Checks the meeting screen's controls against the engine they drive: the title bar and meeting
 * info sheet, the audio and video buttons, the camera switch, closed captions and language
 * interpretation. Each test joins and opens the meeting screen, and the @After leaves the meeting.
 * Cameras are registered with Robolectric's ShadowCamera before joining. UI changes are mostly
 * posted to the main looper, so checks follow an idle. The interpretation tests first adjust
 * engine data, either marking the apps tip as seen or taking the interpreters out of the shared
 * meeting data and restoring them afterwards.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.confapp.CmmConfLTTEventSinkUI;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.bottomsheet.MeetingInfoBottomSheet;
import com.belrozo.videobox.view.ListeningLanguageSelector;
import com.belrozo.videobox.view.tips.TipHelper;
import com.belrozo.videobox.view.tips.TipType;
import com.zalribex.ismygym.LaunchApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import us.zoom.uicommon.widget.view.CaptionView;
import us.zoom.videomeetings.R;

/** The meeting screen's control layer in the online class's meeting (topic, encryption, audio and video, captions, interpretation). */
@RunWith(RobolectricTestRunner.class)
public class MeetingControlsTest {

    @After
    public void tearDown() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTitleShowsTheEncryptionAndItsMeetingInfoTheTopic() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        View titleBar = activity.findViewById(R.id.panelTitleBar);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.encryption).getVisibility());
        // The title bar's content description ends with the GCM encryption label.
        assertTrue(titleBar.getContentDescription().toString().endsWith(activity.getString(R.string.zm_lbl_encryption_gcm_155209)));

        assertTrue(titleBar.performClick());
        idle();
        // The info sheet is found by its class name, which serves as its fragment tag.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MeetingInfoBottomSheet.class.getName());
        // The sheet's views live in its dialog's window, not the activity's, so they are read from
        // the dialog's decor view.
        View info = sheet.getDialog().getWindow().getDecorView();
        assertEquals("Pilates online", ((TextView) info.findViewById(R.id.txtTopic)).getText().toString());
        assertEquals(activity.getString(R.string.zm_lbl_encryption_gcm_155209), ((TextView) info.findViewById(R.id.txtEncryption)).getText().toString());
    }

    @Test
    public void theAudioAndVideoButtonsMuteMeAndStartMyVideoOnTheEngine() {
        // A front camera and the camera permission are set up before joining, for the preview's
        // join-with-video path used below.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // the join's preview: Join with video
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ZmNewPreviewVideoDialog"))
                .requireView().findViewById(R.id.btnJoinWithVideo).performClick();
        idle();
        CmmUser me = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
        VideoSessionMgr video = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        Button audioButton = activity.findViewById(R.id.btnAudio);
        Button videoButton = activity.findViewById(R.id.btnVideo);
        // Joined with video and unmuted, the buttons first offer to mute and to stop video.
        assertEquals(activity.getString(R.string.zm_btn_mute_controls), audioButton.getText().toString());
        assertEquals(activity.getString(R.string.zm_btn_stop_video_controls), videoButton.getText().toString());

        // Each click flips the engine's mute state and the label: the first click mutes and shows
        // unmute, and the second click restores both.
        assertTrue(audioButton.performClick());
        idle();
        assertTrue(me.getAudioStatusObj().getIsMuted());
        assertEquals(activity.getString(R.string.zm_btn_unmute), audioButton.getText().toString());
        assertTrue(audioButton.performClick());
        idle();
        assertFalse(me.getAudioStatusObj().getIsMuted());
        assertEquals(activity.getString(R.string.zm_btn_mute_controls), audioButton.getText().toString());

        // Stopping video makes the engine's isVideoStarted false and the label read start; the
        // second click starts video again.
        assertTrue(videoButton.performClick());
        idle();
        assertFalse(video.isVideoStarted());
        assertEquals(activity.getString(R.string.zm_btn_start_my_video), videoButton.getText().toString());
        assertTrue(videoButton.performClick());
        idle();
        assertTrue(video.isVideoStarted());
        assertEquals(activity.getString(R.string.zm_btn_stop_video_controls), videoButton.getText().toString());
    }

    @Test
    public void theSwitchCameraButtonMovesMyVideoToTheOtherCamera() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // With two cameras, id 0 front and id 1 back, the switch button shows and starts on the
        // front one.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        View switchCamera = activity.findViewById(R.id.btnSwitchCamera);
        assertEquals(View.VISIBLE, switchCamera.getVisibility());
        assertEquals(activity.getString(R.string.zm_accessibility_current_front_camera_23059), switchCamera.getContentDescription().toString());

        assertTrue(switchCamera.performClick());
        // The switch sets the engine's default device to the other camera's id as text, with no
        // idle needed after the click; clicking again returns it to "0".
        assertEquals("1", ConfInstManager.getInstance().getDefaultConfInst().getVideoObj().getDefaultDevice());
        assertTrue(switchCamera.performClick());
        assertEquals("0", ConfInstManager.getInstance().getDefaultConfInst().getVideoObj().getDefaultDevice());
    }

    /**
     * Registers a camera with Robolectric under the given id, so Camera.getNumberOfCameras and
     * getCameraInfo report it.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void aCaptionLineTheEngineSendsShows() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // A caption line arrives as a serialized CCMessage, the form the event sink takes, and the
        // caption view is expected to show its content.
        byte[] line = ConfAppProtos.CCMessage.newBuilder().setContent("Respirad hondo y subid los brazos").build().toByteArray();
        CmmConfLTTEventSinkUI.getInstance().onLTTTextMessageReceived(line, 0);
        idle();
        CaptionView caption = activity.findViewById(R.id.dynamicClosedCaption);
        assertNotNull(caption);
        assertEquals("Respirad hondo y subid los brazos", caption.getCaption().toString());
    }

    @Test
    public void theChosenInterpretationLanguagesAreSetOnTheEngine() {
        // Called before joining, so the tip shown on join already sees the apps tip as seen.
        appsTipSeen();
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        InterpretationMgr interpretation = ConfInstManager.getInstance().getDefaultConfInst().getInterpretationObj();
        TextView spanish = activity.findViewById(R.id.showLan1);
        TextView english = activity.findViewById(R.id.showLan2);
        assertEquals("Español", spanish.getText().toString());
        assertEquals("English", english.getText().toString());
        assertTrue(spanish.isSelected());
        assertEquals(activity.getString(R.string.zm_tip_interpretation_controls), interpretationTip(activity));
        // The interpretation tip is dismissed once read, so it is out of the way for the clicks
        // below.
        TipHelper.dismiss(activity.getSupportFragmentManager());
        idle();

        assertTrue(english.performClick());
        // Choosing the second language button sets the interpreter's active language to 1.
        assertEquals(1, interpretation.getInterpreterActiveLan());
        assertTrue(english.isSelected());

        assertTrue(activity.findViewById(R.id.selectListeningIn).performClick());
        idle();
        // Row 0 is the main audio, so each language row sits one below its index: row 3 becomes
        // listening language 2.
        listeningLanguages(activity).performItemClick(null, 3, 3); // Français, after the main audio
        idle();
        assertEquals(2, interpretation.getInterpreterListenLan());
        TextView listeningIn = activity.findViewById(R.id.txtListeningIn);
        assertEquals("Français", listeningIn.getText().toString());

        assertTrue(activity.findViewById(R.id.selectListeningIn).performClick());
        idle();
        listeningLanguages(activity).performItemClick(null, 0, 0);
        idle();
        // Row 0, the main audio, is stored as -1, and the label falls back to the main audio text.
        assertEquals(-1, interpretation.getInterpreterListenLan());
        assertEquals(activity.getString(R.string.zm_language_interpretation_main_audio_140281), listeningIn.getText().toString());
        // After these choices the interpretation tip is no longer among the fragments.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TipHelper.TAG_PREFIX + TipType.TIP_INTERPRETATION.name()));
    }

    /** The listening-language chooser's list, laid out (a dialog's list has no size of its own here). */
    private static ListView listeningLanguages(ZmFoldableConfActivity activity) {
        DialogFragment selector = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ListeningLanguageSelector.class.getName());
        ListView languages = ((AlertDialog) selector.getDialog()).getListView();
        // measure(0, 0) is an UNSPECIFIED measure; the list is then laid out at a fixed 1000 by
        // 1000.
        languages.measure(0, 0);
        languages.layout(0, 0, 1000, 1000);
        return languages;
    }

    @Test
    public void aMemberWhoIsNoInterpreterIsToldOnlyThatInterpretationIsOn() throws Exception {
        // The interpreters are taken out of the shared meeting data, making me a plain member. The
        // finally block puts them back, so later tests see the meeting as it was.
        JSONObject interpretation = MeetingsData.findMeeting("85012345678").optJSONObject("interpretation");
        Object interpreters = interpretation.remove("interpreters");
        try {
            appsTipSeen();
            ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
            assertEquals(activity.getString(R.string.zm_tip_interpretation_on), interpretationTip(activity));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMore).getVisibility());
            assertNull(activity.findViewById(R.id.showLan1)); // no languages to interpret into

            assertTrue(activity.findViewById(R.id.btnMore).performClick());
            idle();
            // The More sheet's row is found and tapped by its visible text.
            LaunchApp.tapOn(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MoreActionSheet"))
                    .requireView(), activity.getString(R.string.zm_btn_language_interpretation));
            idle();
            // Choosing interpretation dismisses the sheet and opens the listening-language
            // chooser.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("MoreActionSheet"));
            // As above, row 0 is the main audio, so row 2 becomes participant language 1.
            listeningLanguages(activity).performItemClick(null, 2, 2); // English, after the main audio
            idle();
            assertEquals(1, ConfInstManager.getInstance().getDefaultConfInst().getInterpretationObj().getParticipantActiveLan());
            // Once a language is chosen, the screen shows its name in the interpretation language
            // badge.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.showInterpretationLanguage).getVisibility());
            assertEquals("English", ((TextView) activity.findViewById(R.id.showLanguageName)).getText().toString());
        } finally {
            interpretation.put("interpreters", interpreters);
        }
    }

    /** Tips don't queue: the apps tip, already seen in an earlier online class, leaves the interpretation tip its place. */
    private static void appsTipSeen() {
        ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr().setTipShowed(true);
    }

    private static String interpretationTip(ZmFoldableConfActivity activity) {
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TipHelper.TAG_PREFIX + TipType.TIP_INTERPRETATION.name());
        // The tip is a dialog fragment tagged with the prefix and the tip type's name, and its
        // text is read from txtMessage.
        return ((TextView) tip.getDialog().findViewById(R.id.txtMessage)).getText().toString();
    }
}
