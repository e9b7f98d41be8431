/*
 * Launches the app at its main menu against the LaunchApp.Backend rule. Native graphics mode is
 * used so that bitmap pixels, PNG compression and scaling really run. The first test scales a
 * bitmap with ZSImageUtils.adjustToSize. The second writes a solid-colour PNG to the cache,
 * returns it as the gallery pick, drives the crop screen, and passes each activity result back to
 * the register screen with receiveResult.
 */
package com.zalribex.ismygym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zalribex.ismygym.activities.AutoRegisterActivity;
import com.zalribex.zs.utils.ZSImageUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * On the self-register screen the user picks a gallery photo, turns it right and crops it
 * (CropAvatarImageActivity over the cropper replacement in stubs/); the cropped, upright picture
 * becomes the avatar of the registration.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCropTest {

    /**
     * A single solid colour makes the centre-pixel check hold wherever the crop falls.
     */
    private static final int PHOTO_COLOUR = 0xFF3366CC;

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend();
    private LaunchApp.Run run;

    @Before
    public void start() throws Exception {
        run = LaunchApp.mainMenu();
    }

    @Test
    public void aLandscapeCropIsScaledToTheTargetWidthAndHeight() {
        // the incident and challenge photos are cropped to 1920x1080
        Bitmap adjusted = ZSImageUtils.adjustToSize(Bitmap.createBitmap(3840, 2160, Bitmap.Config.ARGB_8888), 1920, 1080);
        // 3840x2160 and 1920x1080 share a 16:9 shape, so both sides must land exactly on the
        // target.
        assertEquals(1920, adjusted.getWidth());
        assertEquals(1080, adjusted.getHeight());
    }

    @Test
    public void aRotatedAndCroppedGalleryPhotoBecomesTheAvatar() throws Exception {
        LaunchApp.start(run, new Intent(run.current, AutoRegisterActivity.class));
        LaunchApp.runFor(run, 1000);
        Activity register = run.current;

        // a landscape photo (400x200) in the gallery
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOUR);
        File file = new File(register.getCacheDir(), "gallery-photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        LaunchApp.find(register.getWindow().getDecorView(), "btnCamara").performClick();
        assertTrue(LaunchApp.tapText(run, "Galería"));
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Plays the picker's answer back as a file Uri. The register screen is expected to start
        // the crop screen from it.
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // peek rather than get leaves the crop request in place, so its intent can be used later
        // to route the cropper's result.
        ShadowActivity.IntentForResult crop = shadowOf(register).peekNextStartedActivityForResult();
        assertNotNull(crop);
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "CropAvatarImageActivity"), 10000));
        Activity cropper = run.current;
        LaunchApp.runFor(run, 500);
        LaunchApp.find(cropper.getWindow().getDecorView(), "btnGirarDerecha").performClick();
        LaunchApp.find(cropper.getWindow().getDecorView(), "btnCompletarRecorte").performClick();
        assertTrue(LaunchApp.runUntil(run, cropper::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's own result intent is handed back under the crop request, as the app would
        // receive it.
        shadowOf(register).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        ImageView avatar = LaunchApp.find(register.getWindow().getDecorView(), "imageAvatar");
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // turned upright: the crop of the 200x400 picture keeps its 1:2 shape
        assertTrue(shown.getWidth() + "x" + shown.getHeight(), Math.abs(shown.getHeight() - 2 * shown.getWidth()) <= 2);
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Red and blue are each allowed to drift by 2 from scaling and compression.
        assertEquals(Color.red(PHOTO_COLOUR), Color.red(centre), 2);
        assertEquals(Color.blue(PHOTO_COLOUR), Color.blue(centre), 2);
    }
}
