/*
 * Robolectric tests of the video effects screen. Setup registers a front camera and grants camera
 * permission so that joining opens the preview dialog. It clicks the preview's effects button and
 * builds the activity from the intent that click started. Each test opens one tab's page, taps
 * tiles taken from the matching manager's item list and reads the result back from the default
 * conf instance's video session. Tiles are found by laying out the page's RecyclerView by hand at
 * a fixed size and using the item's index in the manager's list as its adapter position. One test
 * instead checks BitmapHelper's sized and full loads of the same file.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.VideoEffectsActivity;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d.Zm3DAvatarFragmentImpl;
import com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d.Zm3DAvatarMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect.ZmStudioEffectFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect.ZmStudioEffectMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterFragmentImpl;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import us.zoom.libtools.utils.BitmapHelper;
import us.zoom.videomeetings.R;

/**
 * The video effects screen, opened from the preview that a join opens before the meeting: each
 * effect chosen on its page is set on the meeting's video session. The effects manager's package is
 * instrumented so that its loading of the segmentation runtime's native libraries (Android builds of
 * them, which this host can't load) is taken as done, as Robolectric does for the platform's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr")
public class VideoEffectsTest {
    /**
     * Built in setup; every test finds its pages in this activity's fragment manager.
     */
    private VideoEffectsActivity effects;

    @Before
    public void openVideoEffects() {
        // A front-facing camera at index 0 plus camera permission is what makes the join open its
        // preview before the meeting.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ZmFoldableConfActivity meeting = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();

        // with a camera the join's preview opens first; its effects button opens the effects screen
        DialogFragment preview = (DialogFragment) meeting.getSupportFragmentManager().findFragmentByTag("ZmNewPreviewVideoDialog");
        assertTrue(preview.getDialog().isShowing());
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(preview.requireView().findViewById(R.id.btnVB).performClick());
        Intent started = shadowOf(meeting).getNextStartedActivity();
        assertEquals(VideoEffectsActivity.class.getName(), started.getComponent().getClassName());
        // The captured intent is passed to buildActivity, and setup runs create through resume, so
        // the screen gets the same extras the preview sent.
        effects = Robolectric.buildActivity(VideoEffectsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void leaveMeeting() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * The video session of the default conf instance, where each chosen effect is expected to
     * land.
     */
    private static VideoSessionMgr engine() {
        return ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
    }

    /** The page of the tab (0: the first, shown on opening). */
    private <T extends Fragment> T page(Class<T> type, int tab) {
        // Tab 0 keeps the page shown on opening; any other value is a tab's view id, which is
        // clicked first. Only a resumed fragment of the type is returned, so pages the manager
        // still holds but are not resumed are skipped.
        if (tab != 0) {
            effects.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Fragment f : effects.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The item's tile in the page's list (the manager's list that the page shows). */
    private static View tile(Fragment page, List<? extends ZmAbsVideoEffectItem> items, ZmAbsVideoEffectItem item) {
        // The list is measured and laid out at 4000 by 300 each call so its holders are bound.
        // findViewHolderForAdapterPosition returns null for a position not laid out, and here that
        // would end in a NullPointerException.
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 300);
        int position = 0;
        // Items are compared by identity, so the item must be the same instance the manager's list
        // holds; if it is absent, get throws once the position passes the end.
        while (items.get(position) != item) {
            position++;
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item's tile. */
    private static View tap(Fragment page, List<? extends ZmAbsVideoEffectItem> items, ZmAbsVideoEffectItem item) {
        View tile = tile(page, items, item);
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tile;
    }

    /** The colour of the item's picture on its tile, once loaded (off the main thread). */
    private static int shownColour(Fragment page, List<? extends ZmAbsVideoEffectItem> items, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            Drawable shown = ((ImageView) tile(page, items, named(items, name)).findViewById(R.id.image)).getDrawable();
            if (shown instanceof BitmapDrawable) {
                return ((BitmapDrawable) shown).getBitmap().getPixel(0, 0);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no picture on " + name);
    }

    /**
     * Returns the first item whose name equals the given one, in the manager's list order.
     */
    private static <I extends ZmAbsVideoEffectItem> I named(List<I> items, String name) {
        for (I item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        throw new AssertionError("no item " + name);
    }

    @Test
    public void anImageAddedOnceStorageIsAllowedThenBlurSetTheBackgroundOnTheEngine() throws Exception {
        // The virtual background page is the first tab, shown on opening, so no tab is clicked.
        ZmVirtualBackgroundFragment backgrounds = page(ZmVirtualBackgroundFragment.class, 0);
        List<? extends ZmAbsVideoEffectItem> items = ZmVirtualBackgroundMgr.getInstance().getItemData();
        // Tapping the add tile asks for write-storage permission before any picker opens.
        tap(backgrounds, items, named(items, effects.getString(R.string.zm_btn_add_33300)));
        ShadowActivity.PermissionsRequest asked = shadowOf(effects).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // the system asks the user only for what the manifest declares on this device's SDK; allowed
        String[] declared = effects.getPackageManager().getPackageInfo(effects.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // No system dialog runs here, so the grant is recorded in the shadow application and the
        // result is delivered to the activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        effects.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // Once permission is granted an open-document picker starts, and its result is an 8 by 8
        // PNG in the cache directory.
        Intent picker = shadowOf(effects).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(effects).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, engine().getVirtualBackgroundType());
        // The engine's stored image file must have the same byte length as the picked PNG, and
        // that length is the only check made on the copy.
        assertEquals(image.length(), new File(engine().getVirtualBackgroundImage()).length());

        String blur = effects.getString(R.string.zm_lbl_virtual_background_blur_item_262452);
        View tile = tap(backgrounds, items, named(items, blur));
        // The blur tile gives type 2, the first item gives 0 and blur again gives 2, so each
        // switch reaches the engine, including the return to a previous choice.
        assertEquals(2, engine().getVirtualBackgroundType());
        // The blur tile shows its name on its icon.
        TextView name = tile.findViewById(R.id.name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(blur, name.getText().toString());
        tap(backgrounds, items, items.get(0));
        assertEquals(0, engine().getVirtualBackgroundType());
        tap(backgrounds, items, named(items, blur));
        assertEquals(2, engine().getVirtualBackgroundType());
    }

    @Test
    public void anImageLoadedSmallForAnEffectIsLoadedAtFullSizeWhenAskedNext() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 400 by 200 PNG is loaded twice: with the second argument 5000 the width must come
            // out below 400, and the plain load right after must give the full 400, so the reduced
            // result is not reused.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(BitmapHelper.loadBitmap(image.getPath(), 5000).getWidth() < 400);
        assertEquals(400, BitmapHelper.loadBitmap(image.getPath()).getWidth());
    }

    @Test
    public void choosingAFilterSetsItOnTheEngine() {
        // The filters page opens by clicking its tab id.
        ZmVideoFilterFragmentImpl filters = page(ZmVideoFilterFragmentImpl.class, R.id.tabItemFilters);
        List<? extends ZmAbsVideoEffectItem> items = ZmVideoFilterMgr.getInstance().getItemData();
        // The first item's tile is tapped, and its name view must read the none label.
        TextView none = tap(filters, items, items.get(0)).findViewById(R.id.name); // none reads its name on its tile
        assertEquals(effects.getString(R.string.zm_lbl_virtual_background_none_item_262452), none.getText().toString());
        tap(filters, items, named(items, "Mono"));
        assertArrayEquals(new int[] {1, 1}, engine().getVideoFilter());
    }

    @Test
    public void choosingAStudioEffectSetsItOnTheEngine() throws Exception {
        ZmStudioEffectFragment studio = page(ZmStudioEffectFragment.class, R.id.tabItemEffects);
        List<? extends ZmAbsVideoEffectItem> items = ZmStudioEffectMgr.getInstance().getItemData();
        tap(studio, items, named(items, "Straight"));
        // After Straight, the call with 2 returns {2, 1} while the call with 4 returns null.
        assertArrayEquals(new int[] {2, 1}, engine().getStudioEffect(2));
        assertNull(engine().getStudioEffect(4));
        // the page names no effect: each shows its own picture
        assertNotEquals(shownColour(studio, items, "Arched"), shownColour(studio, items, "Straight"));
    }

    @Test
    public void choosingAnAvatarSetsItOnTheEngineAndNoneTakesItOff() {
        Zm3DAvatarFragmentImpl avatars = page(Zm3DAvatarFragmentImpl.class, R.id.tabItemAvatars);
        List<? extends ZmAbsVideoEffectItem> items = Zm3DAvatarMgr.getInstance().getItemData();
        tap(avatars, items, named(items, "Fox"));
        // Fox gives {5, 1}; tapping the first item afterwards makes get3DAvatar return null.
        assertArrayEquals(new int[] {5, 1}, engine().get3DAvatar());
        tap(avatars, items, items.get(0));
        assertNull(engine().get3DAvatar());
    }
}
