/*
 * Robolectric tests that drive the foldable meeting activity through screen shares and check what
 * it shows. Each test joins through ZmFoldableConfActivityTest.joinAndOpenMeetingScreen. It then
 * either calls the share engine's onUserStartedShare and onUserStoppedShare to act as other users,
 * or clicks the share menu, sheets and dialogs to share as myself. It idles the main looper so the
 * work posted to it runs, and then asserts on views, dialog texts and engine state. The engine
 * field holds the default conf instance's share object so that the @After method can stop whatever
 * shares are still listed before it resets the share singletons and leaves the meeting. The static
 * helpers walk view trees for TextViews, match rows by exact text, fetch dialogs by fragment tag
 * and read which user the share renderer draws.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.actionsheet.ShareActionSheet;
import com.belrozo.videobox.confapp.meeting.actionsheet.SharedScreensActionSheet;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.model.render.GLTextureView;
import com.belrozo.videobox.conference.module.ShareStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.ui.dialog.SaveAnnotationsDialog;
import com.belrozo.videobox.conference.ui.dialog.ShareRequestDialog;
import com.belrozo.videobox.conference.ui.dialog.ShareUrlDialog;
import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.view.tips.TipHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.core.model.ZMAsyncTask;
import us.zoom.proguard.VideoRenderUnitHandler;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** Shares in a meeting joined from the gym app, with the other users the engine has, shown in the main scene. */
@RunWith(RobolectricTestRunner.class)
public class MeetingShareTest {
    /**
     * JUnit builds a new instance for each test, so this stays null in tests that never assign it
     * (the background-load and share-limit tests), and teardown checks for that before touching
     * it.
     */
    private ShareSessionMgr engine;

    /**
     * Teardown order matters: first every share the engine still lists is stopped, then the share
     * UI event singleton is reset and the feature util and status manager get back the same fixed
     * arguments each time, and only then is the meeting left, so no share state carries into the
     * next test.
     */
    @After
    public void leaveMeeting() {
        if (engine != null) {
            // Each source still listed is stopped one at a time; with no sources the loop does
            // nothing.
            for (long userId : engine.getShareSources()) {
                engine.onUserStoppedShare(userId);
            }
        }
        ShareUiEventMgr.resetInstance();
        MeetingFeatureUtil.setShareActiveUser(1, 0, false);
        ShareStatusMgr.getInstance().setShareStatus(1, 0);
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * Another user's share switches the main scene to the share and shows it, with no wait message once its content
     * arrives; a second share shows that one; when both end the gallery I had shows again.
     */
    @Test
    public void aShareAnotherUserStartsShowsInTheShareViewAndASecondShareShowsThatOne() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // This is the share object of the default conf instance; both the test and teardown act on
        // it.
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();

        // Node 2 starts a share; idling the main looper runs the UI updates posted for it before
        // the view is looked up.
        engine.onUserStartedShare(2); // Marta Ruiz shares her screen
        shadowOf(Looper.getMainLooper()).idle();
        ZmUserShareView shareView = activity.findViewById(R.id.shareVideoView);
        assertNotNull(shareView);
        // The scene state lives in the avatar view model that the provider keys by class name for
        // this activity; being in the camera share scene is what shows the main scene switched
        // away from the gallery.
        AvatarViewModel scene = ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
        assertTrue(scene.getSceneState().isInCameraShareScene());
        // sharer reads the name on the tile the renderer draws, so this checks the rendered
        // stream, not a text label.
        assertEquals("Marta Ruiz", sharer(shareView));
        assertFalse(activity.findViewById(R.id.txtMsgWaitingShare).isShown());
        assertFalse(activity.findViewById(R.id.txtMyScreenName).isShown()); // I share nothing

        // Node 3 starts after node 2 and the same share view is expected to follow it: the share
        // started last is the one shown.
        engine.onUserStartedShare(3); // then Carlos Gil shares his
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Carlos Gil", sharer(shareView));

        // Both shares are stopped, node 3 first, before a single idle; with no share left, the
        // gallery pager must show.
        engine.onUserStoppedShare(3);
        engine.onUserStoppedShare(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.galleryViewPager).isShown());
    }

    /** A share ending in the breakout rooms' main meeting leaves the room's share of a user with the same node id shown. */
    @Test
    public void aShareEndingInTheMainMeetingOfBreakoutRoomsLeavesTheRoomsShareShown() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        // The breakout master has its own share object, separate from the room's default instance.
        ShareSessionMgr master = ZmBoMasterConfInst.getInstance().getShareObj();
        // Node 2 starts in both instances and stops only in the master, so the room's share of the
        // same node id must still be drawn.
        master.onUserStartedShare(2);
        engine.onUserStartedShare(2); // Marta Ruiz shares in the room
        master.onUserStoppedShare(2);
        shadowOf(Looper.getMainLooper()).idle();
        ZmUserShareView shareView = activity.findViewById(R.id.shareVideoView);
        assertNotNull(shareView);
        assertEquals("Marta Ruiz", sharer(shareView));
    }

    /**
     * With two users sharing, the phone's switch panel shows; it opens the shared screens sheet, which lists both, and
     * choosing one shows that share, then the other.
     */
    @Test
    public void theSwitchPanelOpensTheSharedScreensSheetThatSwitchesBetweenTwoSharers() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        // Nodes 3 and 4 start in that order, and node 4's share, the later one, is expected to
        // show first.
        engine.onUserStartedShare(3);
        engine.onUserStartedShare(4);
        shadowOf(Looper.getMainLooper()).idle();
        ZmUserShareView shareView = activity.findViewById(R.id.shareVideoView);
        assertEquals("Elena Sanz", sharer(shareView));

        // chooseSharer opens the switch panel's sheet and clicks the named row; the view then
        // follows the choice both ways.
        chooseSharer(activity, "Carlos Gil");
        assertEquals("Carlos Gil", sharer(shareView));
        chooseSharer(activity, "Elena Sanz");
        assertEquals("Elena Sanz", sharer(shareView));
    }

    /**
     * While I share beside two others, choosing one of them in the shared screens sheet asks whether to stop my share;
     * Stop my share ends mine and shows the chosen share, and the tip names it.
     */
    @Test
    public void whileIShareTheSheetsChoiceAsksAndStopMyShareShowsTheChosenShare() {
        ZmFoldableConfActivity activity = shareBesideTwoOthers();
        chooseSharer(activity, "Carlos Gil");
        // The question is the latest dialog Robolectric saw shown; its message is found by walking
        // its window's decor view for TextViews.
        ZoomAlertDialog question = (ZoomAlertDialog) ShadowDialog.getLatestDialog();
        List<TextView> texts = new ArrayList<>();
        collectTexts(question.getWindow().getDecorView(), texts);
        assertNotNull(row(texts, activity.getString(R.string.zm_alert_other_started_share)));
        // The positive button is the stop-my-share answer; after it the engine is no longer
        // sharing out and the chosen node's share is drawn.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engine.isSharingOut());
        assertEquals("Carlos Gil", sharer(activity.findViewById(R.id.shareVideoView)));
        List<TextView> tip = new ArrayList<>();
        // The tip is a dialog fragment tagged with the tip helper's prefix followed by the tip
        // type's enum name, and its text formats the chosen user's name into the tip string.
        collectTexts(shownDialog(activity, TipHelper.TAG_PREFIX + TipMessageType.TIP_MUlTI_SHARE_DES.name()).getWindow().getDecorView(), tip);
        assertNotNull(row(tip, activity.getString(R.string.zm_multi_share_btn_tip_315033, "Carlos Gil")));
    }

    /** Cancel on that question keeps my share shown: the strip and its tip name mine, and the engine shows it. */
    @Test
    public void cancelOnTheSheetsQuestionShowsMyShareAgain() {
        ZmFoldableConfActivity activity = shareBesideTwoOthers();
        chooseSharer(activity, "Carlos Gil");
        ((ZoomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leaves my share running, so the stop button stays visible and my own
        // node id remains the engine's active sharer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btnStopShare).isShown());
        assertEquals(myNodeId(), engine.getActiveSharer());
        String me = ConfInstManager.getInstance().getDefaultConfInst().getMyself().getScreenName();
        // The panel's content description formats my screen name and the count 3, which is my
        // share plus the two others still running.
        assertEquals(activity.getString(R.string.zm_multi_share_btn_ax_315033, me, 3),
                activity.findViewById(R.id.panelSwitchShareSource).getContentDescription());
        List<TextView> tip = new ArrayList<>();
        collectTexts(shownDialog(activity, TipHelper.TAG_PREFIX + TipMessageType.TIP_MUlTI_SHARE_DES.name()).getWindow().getDecorView(), tip);
        assertNotNull(row(tip, activity.getString(R.string.zm_multi_share_btn_tip_315033, me)));
    }

    /** Stopping my share while two others share shows the share started last of theirs, not the gallery. */
    @Test
    public void stoppingMyShareShowsAShareStillRunning() {
        ZmFoldableConfActivity activity = shareBesideTwoOthers();
        // Clicking stop ends only my share; of nodes 3 and 4, node 4 started last, so its share is
        // the one expected next.
        activity.findViewById(R.id.btnStopShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Elena Sanz", sharer(activity.findViewById(R.id.shareVideoView)));
    }

    /** Carlos Gil and Elena Sanz share, then I share a web page from the share menu, shown in my presenter view. */
    private ZmFoldableConfActivity shareBesideTwoOthers() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        engine.onUserStartedShare(3);
        engine.onUserStartedShare(4);
        // The menu rows come from the share action sheet, and shareUrl clicks the Share URL row,
        // types the address and confirms it.
        shareUrl(activity, openShareMenu(activity));
        // The stop button showing is the proof that my own share became active.
        assertTrue(activity.findViewById(R.id.btnStopShare).isShown());
        return activity;
    }

    /**
     * Clicks the Share URL row, then fills the URL dialog's edit field and presses its positive
     * button. It idles after the click so the dialog fragment is attached before shownDialog looks
     * it up by tag, and idles again so the share has started before the caller asserts.
     */
    private static void shareUrl(ZmFoldableConfActivity activity, List<TextView> shareMenu) {
        row(shareMenu, "Share URL").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog urlDialog = shownDialog(activity, ShareUrlDialog.class.getName());
        ((EditText) urlDialog.findViewById(R.id.edtUrl)).setText("www.deportevivo.example/clases");
        ((ZoomAlertDialog) urlDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails at once if the switch panel is hidden. Clicking the panel adds the shared screens
     * sheet under its class name; the sheet's view is measured and laid out by hand at 1080 by
     * 1920 so that its rows exist as laid-out views. The row whose text equals the sheet's
     * formatted label for the name is then found, and its parent view is clicked.
     */
    private static void chooseSharer(ZmFoldableConfActivity activity, String name) {
        assertTrue(activity.findViewById(R.id.panelSwitchShareSource).isShown());
        activity.findViewById(R.id.panelSwitchShareSource).performClick();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag(SharedScreensActionSheet.class.getName()).requireView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        List<TextView> rows = new ArrayList<>();
        collectTexts(sheet, rows);
        ((View) row(rows, activity.getString(R.string.zm_content_choose_multi_share_action_sheet_315033, name)).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saving the annotations of the shared screen from the save prompt writes the screen to the album. */
    @Test
    public void savingAnnotationsOnASharedScreenWritesAnImageFile() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        engine.onUserStartedShare(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Write-storage permission is granted in the shadow application before the save, so the
        // save runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The save prompt is shown through its static helper and found again by its class-name tag
        // once the looper has run the fragment transaction.
        SaveAnnotationsDialog.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SaveAnnotationsDialog.class.getName());
        assertNotNull(prompt);
        Dialog dialog = prompt.getDialog();
        ((ZoomAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The result is looked for in a Whiteboard folder under the public Pictures directory;
        // only names ending in .png count, and exactly one non-empty file must be there.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Whiteboard");
        File[] images = album.listFiles((dir, name) -> name.endsWith(".png"));
        assertNotNull(images);
        assertEquals(1, images.length);
        assertTrue(images[0].length() > 0);
        // Clears the dialog class's static state so the next test starts without it.
        SaveAnnotationsDialog.sendDismissAndReset();
    }

    /**
     * The share menu offers the share sources I may share now; a web page chosen from it is shared in the engine and
     * shows in the presenter view, whose stop control ends my share.
     */
    @Test
    public void aWebPageFromTheShareMenuShowsInThePresenterViewUntilStopped() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();

        // Every TextView in the sheet is read as a label; order does not matter because
        // containsAll is used.
        List<TextView> rows = openShareMenu(activity);
        List<String> labels = new ArrayList<>();
        for (TextView row : rows) {
            labels.add(row.getText().toString());
        }
        // All five of these sources must be offered and Screen must not be, as the trailing
        // comment explains.
        assertTrue(labels.containsAll(Arrays.asList("Whiteboard", "Photo", "Document", "Share URL", "Bookmark")));
        assertFalse(labels.contains("Screen")); // no screen capture on this device
        shareUrl(activity, rows);
        // Confirming the URL makes my own node id the engine's active sharer.
        assertEquals(myNodeId(), engine.getActiveSharer());
        ZmNewShareView presenter = activity.findViewById(R.id.shareView);
        // The presenter view's first child is a WebView, and its last loaded URL only has to
        // contain the host and path typed in shareUrl, so a scheme added in front still passes.
        assertTrue(shadowOf((WebView) presenter.getChildAt(0)).getLastLoadedUrl().contains("deportevivo.example/clases"));
        presenter.findViewById(R.id.btnStopShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stop must leave the engine with zero sources and bring the gallery pager back.
        assertEquals(0, engine.getShareSources().size());
        assertTrue(activity.findViewById(R.id.galleryViewPager).isShown());
    }

    /** A photo picked from the share menu is asked about first (a share request); accepting it shares it in the engine. */
    @Test
    public void aPickedPhotoIsAskedAboutAndAcceptingTheRequestSharesItInTheEngine() throws Exception {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        row(openShareMenu(activity), "Photo").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking Photo starts an activity for result, and its intent must be a system chooser.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        // An 8 by 8 PNG is written to the app's files directory and handed back as the chooser's
        // result through its file URI.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clase.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Dialog request = null;
        // Polls up to 100 times, sleeping 20 ms each round, so about 2 seconds at most; each round
        // idles the main looper so the copy's result can post. It stops as soon as the request
        // fragment exists and has created its dialog.
        for (int i = 0; i < 100 && request == null; i++) { // the picked photo is copied off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(ShareRequestDialog.class.getName());
            request = shown == null ? null : ((DialogFragment) shown).getDialog();
        }
        assertNotNull(request);
        List<TextView> texts = new ArrayList<>();
        collectTexts(request.getWindow().getDecorView(), texts);
        // The question names the picked file, and until it is accepted the engine lists zero share
        // sources.
        assertNotNull(row(texts, "Share clase.png with the meeting?"));
        assertEquals(0, engine.getShareSources().size());
        ((ZoomAlertDialog) request).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the request makes my own node id the active sharer.
        assertEquals(myNodeId(), engine.getActiveSharer());
    }

    /** A background load whose work fails (as a picked file's copy may) is cancelled: onCancelled comes on the main thread. */
    @Test
    public void aBackgroundLoadWhoseWorkFailsIsToldItWasCancelled() throws Exception {
        // A one-element array lets the anonymous subclass set the flag, since a local captured by
        // it must be effectively final.
        final boolean[] told = new boolean[1];
        ZMAsyncTask<Void, Void, String> task = new ZMAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The background work always throws; the test expects the task to report this
                // through onCancelled instead of failing the run.
                throw new IllegalStateException("unreadable");
            }

            @Override
            protected void onCancelled() {
                told[0] = true;
            }
        }.execute();
        // The same polling pattern: up to 100 rounds of 20 ms, idling so that onCancelled,
        // delivered on the main looper, gets to run.
        for (int i = 0; i < 100 && !told[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(told[0]);
        // The task must also report itself as cancelled, not only call the callback.
        assertTrue(task.isCancelled());
    }

    /** The meeting's share limit, set by its server, is told on the meeting screen; lifting it closes the notice. */
    @Test
    public void theMeetingsShareLimitIsToldAndLiftingItClosesTheNotice() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // The setter must return true here; once the limit is on, the share request dialog shows
        // the limit message.
        assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().setShareDisabledByExternalLimit(true));
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> texts = new ArrayList<>();
        collectTexts(shownDialog(activity, ShareRequestDialog.class.getName()).getWindow().getDecorView(), texts);
        assertNotNull(row(texts, activity.getString(R.string.zm_msg_share_limit)));

        ZmDefaultConfInst.getBaseDefaultConfInst().setShareDisabledByExternalLimit(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Lifting the limit removes the fragment from the manager altogether, not just its
        // dialog's visibility.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ShareRequestDialog.class.getName()));
    }

    /**
     * Shows the share action sheet, idles so the fragment is added, finds it by the literal tag
     * ShareActionSheet and returns every TextView in its view, in depth-first order.
     */
    private static List<TextView> openShareMenu(ZmFoldableConfActivity activity) {
        ShareActionSheet.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("ShareActionSheet");
        assertNotNull(sheet);
        List<TextView> rows = new ArrayList<>();
        collectTexts(sheet.requireView(), rows);
        return rows;
    }

    /**
     * Depth-first walk that adds each TextView and recurses only into ViewGroups. EditTexts and
     * Buttons count because they extend TextView, and views are collected whether they are visible
     * or not.
     */
    private static void collectTexts(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first TextView whose text has exactly the label's characters; contentEquals
     * compares contents, so styled text still matches. With no match it throws an AssertionError
     * naming the label, which fails the test.
     */
    private static TextView row(List<TextView> rows, String label) {
        for (TextView row : rows) {
            if (label.contentEquals(row.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Fails if no fragment has the tag, and the cast expects a DialogFragment; the dialog may be
     * null if the fragment has not created it yet.
     */
    private static Dialog shownDialog(ZmFoldableConfActivity activity, String tag) {
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(shown);
        return shown.getDialog();
    }

    private static long myNodeId() {
        return ConfInstManager.getInstance().getDefaultConfInst().getMyself().getNodeId();
    }

    /** The name on the tile the renderer draws for the share the view shows. */
    private static String sharer(ZmUserShareView shareView) {
        // The render handler looks up what is drawn for the view's render info; it must be a share
        // stream, and the tile name is taken from that unit's conf instance type and user id.
        VideoRenderUnitHandler.Shown shown = VideoRenderUnitHandler.getShown(shareView.getRenderInfo());
        assertNotNull(shown);
        assertEquals(VideoRenderUnitHandler.STREAM_SHARE, shown.stream);
        return GLTextureView.getTileName(shown.confInstType, shown.userId);
    }
}
