/*
 * Shows a branded splash for at least DURATION milliseconds, then loads the franchise and the
 * translations before moving on. The next screen is either the configuration splash or the welcome
 * screen. loadData enters the DispatchGroup and posts the matching leave after DURATION; the
 * group's notify callback then starts loadFranchise. Both setFranchise and the franchise error
 * path continue to requestTranslations, whose success stores the translations and calls
 * openNextScreen; a failure offers a retry. skipWelcome is true when a center is already stored,
 * is forced false by the resetting extra, and becomes true when the franchise has exactly one
 * center. With the close extra set, the activity loads nothing and only finishes after DURATION.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.FranchiseDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.DispatchGroup;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class SplashScreenActivity extends ParentActivity {

    /**
     * Milliseconds; used both as the minimum splash time and as the delay before closing.
     */
    private static final long DURATION = 2000;

    private boolean closeActivity;
    private boolean skipWelcome = false;
    private boolean dataRequested = false;
    private DispatchGroup group = new DispatchGroup();
    private FranchiseDto franchise = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        closeActivity = getIntent().getBooleanExtra("extraCloseActivity",false);

        aq.id(R.id.rootView).getView().setBackgroundColor(AppUtils.variantCustomValuesWrapper.getMainColor());
        aq.id(R.id.imageLogo).image(AppUtils.variantCustomValuesWrapper.getLogo());
        aq.id(R.id.imageLogoText).image(AppUtils.variantCustomValuesWrapper.getLogoText());

        if (closeActivity){
            closeActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!closeActivity) {
            ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
            // Recomputed on every resume from the stored center, before the one-time data load.
            skipWelcome = PreferenceUtils.getSelectedCenter() != null;
            if (getIntent().getBooleanExtra("extraResettingApp", false)){
                skipWelcome = false;
            }
            // Runs on the first resume only, so the group is entered once.
            if (!dataRequested) {
                dataRequested = true;
                loadData();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        ZSNotification n = (ZSNotification) data;
        if ("notificationNoInternetConnection".equals(n.getNotification())){
            openNoInternetConnection();
        }
    }

    /**
     * A franchise with exactly one center selects that center and skips the welcome screen; with
     * two or more, the earlier skipWelcome value stands. Whatever was received, including null, is
     * passed to saveFranchise before the translations are requested.
     */
    private void setFranchise(FranchiseDto _franchise){
        franchise = _franchise;

        if (franchise != null) {
            if (franchise.getCenters().size() == 1) {
                // si solo hay un gimnasio auto seleccionar y saltar la vista de bienvenida
                selectCenter(franchise.getCenters().get(0));
                skipWelcome = true;
            }
        }

        PreferenceUtils.saveFranchise(franchise);
        requestTranslations();
    }

    private void loadData() {
        group.enter();

        // onDataLoaded is registered to run once the group is left, and the only leave in this
        // method is posted DURATION ms later on the main thread, which sets the minimum time the
        // splash stays visible.
        group.notifyDispatch(this::onDataLoaded);

        new Handler(Looper.getMainLooper()).postDelayed(() -> group.leave(), DURATION);
    }

    private void loadFranchise(){
        int franchiseId = getFranchiseId();
        // Without a positive franchise id, null is saved and loading goes straight on to the
        // translations.
        if (franchiseId <= 0) {
            PreferenceUtils.saveFranchise(null);
            requestTranslations();
            group.leave();
            return;
        }

        String uri = String.format("franquicia/detalle?id=%d", franchiseId);
        new EmptyDto().get(uri, FranchiseDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String query, String cookie, JSONObject json) {
                // An empty reply is treated as having no franchise.
                FranchiseDto _franchise = data.size() > 0 ? (FranchiseDto) data.get(0) : null;
                setFranchise(_franchise);
            }

            @Override
            public void remoteDtoServerError(String query, int responseCode, String error) {
                // The stored franchise is kept and loading continues with the translations.
                requestTranslations();
            }
        });
    }

    private void onDataLoaded(){
        loadFranchise();
    }

    private void closeActivity(){
        // The finish is posted on the Handler of the calling thread, so the splash stays visible
        // for DURATION before closing.
        new Handler().postDelayed(this::finish, DURATION);
    }

    private void requestTranslations(){
        requestTranslations(new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String query, String cookie, JSONObject json) {
                // The whole JSON reply is handed to PreferenceUtils, and only after that is the
                // next screen opened.
                PreferenceUtils.storeTranslations(json);

                openNextScreen();
            }

            @Override
            public void remoteDtoServerError(String query, int responseCode, String error) {
                showRetryDialog();
            }
        });
    }

    private void openNextScreen(){
        // Finishing first means that pressing back from the next screen does not return to the
        // splash.
        finish();
        if (skipWelcome){
            openConfigurationSplash();
        } else {
            Intent intent = new Intent(this, WelcomeActivity.class);
            // URI parameters are copied to the welcome intent so that they reach the next screen.
            addUriParamsToIntent(intent);
            openIntent(intent);
        }
    }

    private void showRetryDialog(){
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setDialogTitle(AppUtils.getString("aviso"));
        dialog.setDialogMessage(AppUtils.getString("reintentar_traducciones"));
        // The dialog cannot be dismissed except through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton(AppUtils.getString("cancelar"), (d, which) -> {
            d.cancel();
            finish();
        });
        dialog.setPositiveButton(AppUtils.getString("reintentar"), (d, which) -> {
            d.dismiss();
            // Retry runs the same request again, so the dialog reappears for as long as the
            // translations keep failing.
            requestTranslations();
        });
    }

}
