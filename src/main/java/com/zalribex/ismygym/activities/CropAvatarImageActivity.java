/*
 * Lets the user rotate and crop an image given as a URI string. The cropped bitmap is then
 * downscaled and saved to a temporary file, and that file's absolute path is returned under
 * RESULT_IMAGE_PATH with RESULT_OK. Intent extras set the title, an optional crop size in pixels
 * that also fixes the aspect ratio, and a fixed-ratio flag. The complete button starts an
 * asynchronous crop, and the listener set in setupCropImageView hides the loading view and
 * finishes on both success and failure. On failure no result is set, so the caller receives
 * Android's default canceled result.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.androidquery.AQuery;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.utils.ZSFileUtils;
import com.zalribex.zs.utils.ZSImageUtils;

import java.io.File;
import java.io.IOException;

public class CropAvatarImageActivity extends ParentActivity {
    /**
     * Extra key under which the saved file's absolute path is returned.
     */
    public static String RESULT_IMAGE_PATH = "imagePath";

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_avatar_image);

        setupActionBar();
        setupCropImageView();
        setupButtons();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Metodos Privados

    private void setupActionBar() {
        String title = getIntent().getStringExtra("extraScreenTitle");
        // A missing or empty title falls back to the localized default string.
        setNavBarTitle(TextUtils.isEmpty(title) ? AppUtils.getString("recorta_tu_imagen") : title);
        hideNotifications();
        showBackButton();
    }

    private void setupCropImageView() {
        cropImageView = findViewById(R.id.cropImageView);

        int cropX = getIntent().getIntExtra("extraCropSizeX", 0);
        int cropY = getIntent().getIntExtra("extraCropSizeY", 0);
        boolean cropRatio = getIntent().getBooleanExtra("extraCropFixedRatio", false);

        // Both sizes must be positive to lock the ratio to them; for example, 400 and 300 give
        // 4:3. With only the flag set, the ratio is locked without specific values.
        if (cropX > 0 && cropY > 0) {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(cropX, cropY);
        } else if (cropRatio) {
            cropImageView.setFixedAspectRatio(true);
        }

        cropImageView.setMaxZoom(2);

        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult cropResult) {
                try {

                    Bitmap croppedBitmap = cropResult.getBitmap();
                    if (croppedBitmap == null) {
                        throw new IOException("Image crop failed");
                    }
                    // An unset size falls back to a 1024 bound; for example, cropX 400 and cropY 0
                    // give bounds of 400 by 1024.
                    int maxWidth = cropX > 0 ? cropX : 1024;
                    int maxHeight = cropY > 0 ? cropY : 1024;
                    Bitmap imageCompressed = ZSImageUtils.adjustToSize(croppedBitmap, maxWidth, maxHeight);
                    File imageCompressedFile = ZSFileUtils.saveTempBitmap(imageCompressed);

                    Intent result = new Intent();
                    result.putExtra(RESULT_IMAGE_PATH, imageCompressedFile.getAbsolutePath());
                    CropAvatarImageActivity.this.setResult(RESULT_OK, result);
                } catch (IOException e) {
                    // A null bitmap or a failed save lands here with no result set, and the code
                    // below still hides the loading view and finishes.
                    Log.e(Constants.TAG_DEBUG, "Error saving/uploading cropped avatar image", e);
                }

                hideLoading();
                finish();
            }
        });

        try {
            // Uri.parse throws on a null string, so a missing image extra is caught here and
            // closes the activity.
            Uri imageUri = Uri.parse(getIntent().getStringExtra("extraImageUriString"));
            cropImageView.setImageUriAsync(imageUri);
        } catch (Exception e) {
            Log.e(Constants.TAG_DEBUG, "Error configuring image crop view.", e);
            finish();
        }
    }

    private void setupButtons() {
        // AQuery calls these handlers by method name through reflection, so renaming the public
        // methods below breaks the buttons.
        aq.id(R.id.btnGirarIzquierda).clicked(this, "btnGirarIzquierdaClicked");
        aq.id(R.id.btnGirarDerecha).clicked(this, "btnGirarDerechaClicked");
        aq.id(R.id.btnCompletarRecorte).clicked(this, "btnCompletarRecorteClicked");
    }

    public void btnGirarIzquierdaClicked() {
        cropImageView.rotateImage(-90);
    }

    public void btnGirarDerechaClicked() {
        cropImageView.rotateImage(90);
    }

    public void btnCompletarRecorteClicked() {
        showLoading();
        // The result arrives in the completion listener set in setupCropImageView, which also
        // hides the loading view.
        cropImageView.getCroppedImageAsync();
    }
}
