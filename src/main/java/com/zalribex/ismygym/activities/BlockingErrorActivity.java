/*
 * Shows a blocking error screen with an error code and the center logo, and fetches the center
 * configuration again each time the screen resumes. When fresh configuration arrives, the stored
 * center is updated. If the new personalized error code differs from the one shown, the app moves
 * on to the main screen; otherwise the user stays on this screen.
 */
package com.zalribex.ismygym.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.List;

import org.json.JSONObject;

public class BlockingErrorActivity extends ParentActivity {

    /**
     * Taken from the launching intent; 0 means no code was passed, and setupTexts then falls back
     * to the stored center's code.
     */
    private int errorCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocking_error);

        errorCode = getIntent().getIntExtra("errorCode", 0);

        setupTexts();
        setupLogo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume means returning to this screen checks once more whether
        // the block has been lifted.
        requestConfiguration();
    }

    private void requestConfiguration() {
        new EmptyDto().getAndCache("config/config", CenterDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> responseList, int responseStatusCode, String responseMessage, String currentUrl, JSONObject responseObject) {
                // Null, empty or unexpected responses leave the screen unchanged.
                if (responseList == null || responseList.size() == 0 || (!(responseList.get(0) instanceof CenterDto)))
                    return;

                sendGCMNotificationTokenToServer();

                final CenterDto center = (CenterDto) responseList.get(0);
                selectCenter(center, () -> {
                    PreferenceUtils.putSelectedCenter(center);
                    // For example, errorCode 3 and a new code of 0 leave the screen, while equal
                    // codes keep it; the main screen is opened through runOnUiThread.
                    if (center.getPersonalizedErrorCode() != errorCode) {
                        runOnUiThread(() -> openMainScreen());
                    }
                });
            }

            @Override
            public void remoteDtoServerError(String currentUrl, int responseStatusCode, String error) {
                Log.d(MainApplication.getInstance().getTagDebug(), "Error downloading center config:\n" + error);
            }
        });
    }

    private void setupTexts() {
        aq.id(R.id.textImposibleAcceder).text(AppUtils.getString("imposible_acceder"));
        CenterDto center = PreferenceUtils.getSelectedCenter();
        if (errorCode != 0) {
            aq.id(R.id.textCodigoError).text(AppUtils.getString("codigo") + " " + errorCode).clicked(this, "clearCenterClicked");
        } else if (center != null) {
            aq.id(R.id.textCodigoError).text(AppUtils.getString("codigo") + " " + center.getPersonalizedErrorCode()).clicked(this, "clearCenterClicked");
        }
    }

    private void setupLogo() {
        CenterDto center = PreferenceUtils.getSelectedCenter();
        // Bundled logos are used when there is no center or no logo URL. Otherwise the text logo
        // is hidden and the remote logo is loaded, with the bundled logo restored if loading
        // fails.
        if (center == null || TextUtils.isEmpty(center.getLogoUrl())) {

            aq.id(R.id.imageLogo).image(AppUtils.getLogo());
            aq.id(R.id.imageLogoText).visible().image(AppUtils.getLogoText());

        } else {
            aq.id(R.id.imageLogoText).gone();
            Glide.with(this).asBitmap().load(center.getLogoUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    aq.id(R.id.imageLogo).image(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    aq.id(R.id.imageLogo).image(AppUtils.getLogo());
                }
            });
        }
    }
}
