/*
 * Base class for the app's screens, gathering the state and flows they share. The lifecycle
 * methods tie it together. onCreate and onSaveInstanceState keep the camera file path when the
 * activity is recreated. onResume and onPause listen for the unauthorized notification only while
 * the screen is visible, and onDestroy stops the QR renewal timer. A payment runs
 * showEnterPromotionalCodeDialog, then showSelectPaymentModeDialog, proceedWithPayment and
 * proceedWithOnlinePayment, which paying subclasses override. Picking an image runs openCamera or
 * openGallery, then onActivityResult, onPhotoReturned, the crop screen, onActivityResult again and
 * onImageSelected. Server calls go through EmptyDto requests whose callbacks update
 * MainApplication or PreferenceUtils before they notify the caller's listener.
 */
package com.zalribex.ismygym.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.QRCodeDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.activities.ZSParentActivity;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSFileUtils;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Base of every screen of the app. It holds the session and center helpers, the start-up requests
 * (translations, configuration), the navigation to the gate screens (welcome, conditions, forms,
 * blocking error...), the common dialogs, payments, images, permissions and downloads.
 * While in the foreground it listens for the 401 notification and sends the user to log in again.
 */
public abstract class ParentActivity extends ZSParentActivity implements Observer {

    public static String TAG_DEBUG = Constants.TAG_DEBUG;
    protected String tagDebug = Constants.TAG_DEBUG;

    /**
     * onActivityResult tells results apart only by request code, so these two must differ from
     * each other and from the Constants codes it also handles.
     */
    private static final int REQUEST_CODE_CAMERA = 43210;
    private static final int REQUEST_CODE_GALLERY = 43211;
    /**
     * Bundle key for photoFilePath, so the path survives if the activity is recreated while the
     * camera app is in front.
     */
    private static final String PHOTO_FILE_PATH = "ParentActivity.photoFilePath";

    /**
     * Receives requestConfiguration's outcome; onLoadOk runs after the center has already been
     * stored as the selected one.
     */
    public interface ConfigLoadedListener {
        void onLoadOk(CenterDto configDto);

        void onLoadError(String error);
    }

    /**
     * Called from the dismiss listener of showDismissableInfoDialog.
     */
    public interface DismissableInfoDialogListener {
        void onDissmiss();
    }

    /**
     * Outcome of loginManager; loginOk runs after ManagerActivity has been opened.
     */
    public interface LoginManagerInterface {
        void loginOk();

        void loginKo();
    }

    /**
     * When passed to showEnterPromotionalCodeDialog, it receives the code in place of the default
     * step to the payment mode dialog.
     */
    public interface PromotionalCodeListener {
        void onPromotionalCodeSet(String promotionalCode);
    }

    /**
     * A blocked screen (a pending payment, form, document...) can't be left with back.
     */
    protected boolean isActivityBlocked = false;

    /**
     * Tap count for clearCenterClicked, set back to 0 when the threshold is reached; it is not
     * kept in the instance state.
     */
    private int clearCenterClicks = 0;
    /**
     * Temporary file the camera writes into: set by openCamera, read by onActivityResult and saved
     * in the instance state.
     */
    private String photoFilePath;
    /**
     * Main-thread handler used only for the QR renewal; setupQRCodeImageView and onDestroy clear
     * its pending callbacks.
     */
    private final Handler qrHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the restored path, a camera result that arrives after recreation would be
        // dropped, because onActivityResult needs the path.
        if (savedInstanceState != null) {
            photoFilePath = savedInstanceState.getString(PHOTO_FILE_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PHOTO_FILE_PATH, photoFilePath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listenForUnathorizedNotification()) {
            // Registering in onResume and removing in onPause means only the foreground screen
            // reacts to a 401, so screens in the back stack don't each log out and navigate.
            ZSNotificationCenter.getInstance().addObserver("notificationUserUnauthorized", this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationUserUnauthorized", this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending QR renewal so none runs against this screen after it is destroyed.
        qrHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getFragmentContentWrapper() {
        return android.R.id.content;
    }

    /**
     * Screens that handle the 401 themselves return false.
     */
    protected boolean listenForUnathorizedNotification() {
        return true;
    }

    /**
     * A 401 ends the session: the user is logged out and the welcome screen opens to log in again.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Any other payload sent to this observer is ignored.
        if (!(data instanceof ZSNotification)) {
            return;
        }
        ZSNotification notification = (ZSNotification) data;
        // The flag is checked again here, not only when registering.
        if ("notificationUserUnauthorized".equals(notification.getNotification()) && listenForUnathorizedNotification()) {
            // Logout and navigation run on the UI thread, whichever thread posted the
            // notification.
            runOnUiThread(() -> {
                MainApplication.getInstance().logout();
                Intent intent = new Intent(this, WelcomeActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so back can't return to the
                // screens of the ended session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                openIntent(intent);
                finish();
            });
        }
    }

    // =============================================================================================
    // User and center
    // =============================================================================================

    public UsuarioDto getAuthenticatedUser() {
        return MainApplication.getInstance().getUsuarioAutenticado();
    }

    public boolean isAuthenticated() {
        // A user counts as authenticated only when MainApplication holds a user object.
        return getAuthenticatedUser() != null;
    }

    public CenterDto getSelectedCenter() {
        return PreferenceUtils.getSelectedCenter();
    }

    /**
     * The franchise this build belongs to; 0 = none (the same fixed value RemoteDto sends in the
     * X-app-franquicia header).
     */
    public int getFranchiseId() {
        return 0;
    }

    public boolean isFranchise() {
        return getFranchiseId() > 0;
    }

    public void selectCenter(CenterDto center) {
        selectCenter(center, null);
    }

    /**
     * Stores the center and loads the translations of its host (the base URL depends on the
     * center); the runnable runs once they are loaded or failed.
     */
    public void selectCenter(CenterDto center, Runnable runnable) {
        // The center must be stored before requestTranslations, since the translations request
        // depends on the selected center.
        PreferenceUtils.putSelectedCenter(center);
        requestTranslations(new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                PreferenceUtils.storeTranslations(jsonResponse);
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                // On error the runnable still runs, so the caller goes on with whatever
                // translations were stored before.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Reloads the logged-in user from socio/check and keeps it in the session.
     */
    public void refreshUser(ZSRemoteDto.RemoteDtoResponseListener listener) {
        new EmptyDto().get(Constants.ENDPOINT_GET_CHECK_USER, UsuarioDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                // Only a UsuarioDto in the first element replaces the session user; the caller's
                // listener gets the raw response whether or not it did.
                if (data != null && data.size() > 0 && data.get(0) instanceof UsuarioDto) {
                    MainApplication.getInstance().login((UsuarioDto) data.get(0), false);
                }
                if (listener != null) {
                    listener.remoteDtoServerFinish(data, responseCode, responseInfo, endpoint, jsonResponse);
                }
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                if (listener != null) {
                    listener.remoteDtoServerError(endpoint, responseCode, responseInfo);
                }
            }
        });
    }

    /**
     * Logs out and wipes the preferences; the two flags are passed to PreferenceUtils.clear.
     */
    public void resetApp(boolean resetFranchise, boolean resetCenter) {
        MainApplication.getInstance().logout();
        PreferenceUtils.clear(resetFranchise, resetCenter);
    }

    public void sendGCMNotificationTokenToServer() {
        // The token is sent only when one exists; a null or empty token is skipped.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getNotificationToken())) {
            MainApplication.getInstance().sendNotificationToken();
        }
    }

    /**
     * Logs the manager in (gestor/login) and opens the manager area with the returned data. The
     * password is kept so the next time the area opens without asking.
     */
    public void loginManager(String password, LoginManagerInterface listener) {
        Map<String, Object> params = new HashMap<>();
        // The server receives the AppUtils.MD5 of the password, while putManagerPassword keeps the
        // input as given, so openManagerOrLoginActivity passes it back here to be hashed again.
        params.put("password", AppUtils.MD5(password));
        showLoading();
        new EmptyDto().post(Constants.ENDPOINT_POST_MANAGER_LOGIN, params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                // The manager data is the first object of the "data" array. A missing array or
                // element is handled as a failure by calling the error branch, which also clears
                // the stored password.
                JSONObject managerData = jsonResponse.optJSONArray("data") != null ? jsonResponse.optJSONArray("data").optJSONObject(0) : null;
                if (managerData == null) {
                    remoteDtoServerError(endpoint, responseCode, responseInfo);
                    return;
                }
                PreferenceUtils.putManagerPassword(password);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.EXTRA_MANAGER_JSON_DATA, managerData.toString());
                openIntent(ManagerActivity.class, bundle);
                // Called from the manager login screen, it closes that screen so back from the
                // manager area doesn't return to it; any other caller stays open underneath.
                if (ParentActivity.this instanceof ManagerLoginActivity) {
                    finish();
                }
                if (listener != null) {
                    listener.loginOk();
                }
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                // Clearing the stored password on any failure makes the next
                // openManagerOrLoginActivity ask for it instead of retrying it.
                PreferenceUtils.removeManagerPassword();
                showDismissableInfoDialog(responseInfo);
                if (listener != null) {
                    listener.loginKo();
                }
            }
        });
    }

    /**
     * Shows the member's QR access code (socio/codigoQR) and renews it when it expires.
     */
    public void setupQRCodeImageView(ImageView imageView, Drawable background) {
        if (imageView == null) {
            return;
        }
        // Cancels a pending renewal before the new request, so repeated calls don't stack timers.
        qrHandler.removeCallbacksAndMessages(null);
        // Without a session there is no code, so the image is hidden and no request is made.
        if (!isAuthenticated()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        new QRCodeDto().get(Constants.ENDPOINT_GET_QR_CODE, QRCodeDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                // An empty answer, or a screen that is closing, shows nothing and schedules no
                // renewal, so the cycle stops there.
                if (data == null || data.isEmpty() || !(data.get(0) instanceof QRCodeDto) || isFinishing()) {
                    return;
                }
                QRCodeDto qrCode = (QRCodeDto) data.get(0);
                Bitmap bitmap = AppUtils.getQRCodeImageBitmap(qrCode.getQrCode());
                // If no bitmap can be built, the image view keeps its previous state, but the
                // renewal below is still scheduled.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setBackground(background);
                    imageView.setVisibility(View.VISIBLE);
                }
                if (qrCode.getTimeToExpire() > 0) {
                    // timeToExpire is in seconds. For example, 30 reloads after 30 000 ms by
                    // calling this method again, which repeats the cycle until expiry is 0 or the
                    // handler is cleared.
                    qrHandler.postDelayed(() -> setupQRCodeImageView(imageView, background), qrCode.getTimeToExpire() * 1000);
                }
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                // Nothing is rescheduled on error, so the code already shown stays until the next
                // call.
                Log.d(TAG_DEBUG, "Error loading the QR code: " + responseInfo);
            }
        });
    }

    // =============================================================================================
    // Start-up and navigation
    // =============================================================================================

    /**
     * Loads the texts for the stored version and language (config/lang); the caller stores them.
     */
    public void requestTranslations(ZSRemoteDto.RemoteDtoResponseListener listener) {
        // The template receives the translations version first and the language version second.
        String endpoint = String.format(Constants.ENDPOINT_GET_TRANSLATIONS,
                PreferenceUtils.getTranslationsVersion(), PreferenceUtils.getLanguageVersion());
        // With no DTO class the response is not parsed into objects; the caller reads
        // jsonResponse, as selectCenter does.
        new EmptyDto().get(endpoint, null, listener);
    }

    /**
     * Loads the center configuration (config/config) and keeps it as the selected center.
     */
    public void requestConfiguration(ConfigLoadedListener listener) {
        new EmptyDto().getAndCache(Constants.ENDPOINT_GET_CENTER_CONFIGURATION, CenterDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                // A response without a CenterDto first element goes to onLoadError with the
                // server's info text.
                if (data != null && data.size() > 0 && data.get(0) instanceof CenterDto) {
                    CenterDto center = (CenterDto) data.get(0);
                    // The stored center is replaced before the listener runs, so getSelectedCenter
                    // already returns the new one inside onLoadOk.
                    PreferenceUtils.putSelectedCenter(center);
                    if (listener != null) {
                        listener.onLoadOk(center);
                    }
                } else if (listener != null) {
                    listener.onLoadError(responseInfo);
                }
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                if (listener != null) {
                    listener.onLoadError(responseInfo);
                }
            }
        });
    }

    /**
     * After the configuration: the main menu for a logged-in user or one who chose to browse
     * anonymously, otherwise the welcome (login) screen.
     */
    protected void openMainScreen() {
        if (isAuthenticated() || PreferenceUtils.getHasLoggedIn()) {
            openMainActivity();
        } else {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            addUriParamsToIntent(intent);
            openIntent(intent);
        }
        // This screen closes in both branches, so back can't return to it.
        finish();
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        addUriParamsToIntent(intent);
        openIntent(intent);
    }

    public void openConfigurationSplash() {
        openConfigurationSplash(false);
    }

    public void openConfigurationSplash(boolean skipUpdateNeeded) {
        Intent intent = new Intent(this, ConfigurationSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        addUriParamsToIntent(intent);
        // The extra is put after addUriParamsToIntent, so this value overrides any copied extra
        // with the same key.
        intent.putExtra(Constants.EXTRA_SKIP_UPDATE_NEEDED, skipUpdateNeeded);
        openIntent(intent);
    }

    public void openSplashActivity() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Marks this start of the splash as following a reset, as clearCenterClicked does after
        // resetApp.
        intent.putExtra(Constants.EXTRA_RESETTING_APP, true);
        openIntent(intent);
    }

    /**
     * @param changingNumber true when the user is already in the app and logs in (again) from a
     *                       screen: the welcome screen then returns to it.
     */
    public void openWelcomeActivity(boolean changingNumber) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.EXTRA_CHANGING_NUMBER, changingNumber);
        openIntent(WelcomeActivity.class, bundle);
    }

    /**
     * The center is not active or is blocked (4002/4004): the blocking screen shows the code.
     */
    public void appBlockedError(int errorCode) {
        Intent intent = new Intent(this, BlockingErrorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Constants.EXTRA_ERROR_CODE, errorCode);
        openIntent(intent);
        // Closes this screen as well, after the blocking screen has been opened in a cleared task.
        finish();
    }

    /**
     * Passes the deep link and the push extras this screen was opened with to the next one.
     */
    public void addUriParamsToIntent(Intent intent) {
        // Only the data URI and the extras are carried over; the action and flags of the current
        // intent are not.
        Intent current = getIntent();
        if (current == null) {
            return;
        }
        if (current.getData() != null) {
            intent.setData(current.getData());
        }
        if (current.getExtras() != null) {
            // Copied extras join the target intent's existing ones; any extra put afterwards with
            // the same key wins.
            intent.putExtras(current.getExtras());
        }
    }

    /**
     * Hidden reset: after CLICK_TIMES_TO_CLEAR_CENTER taps the user may change the center.
     */
    public void clearCenterClicked() {
        // With a threshold of N, the Nth tap shows the dialog and resets the counter, so another N
        // taps are needed to show it again.
        clearCenterClicks++;
        if (clearCenterClicks >= Constants.CLICK_TIMES_TO_CLEAR_CENTER) {
            clearCenterClicks = 0;
            showDialogConfirm(AppUtils.getString("desea_cambiar_centro"), (dialog, which) -> {
                // Both the franchise and the center are reset, and the splash starts the app over
                // from the beginning.
                resetApp(true, true);
                openSplashActivity();
            });
        }
    }

    public void openNoInternetConnection() {
        // Avoids stacking another no-connection screen on top of itself.
        if (this instanceof NoConnectionActivity) {
            return;
        }
        openIntent(NoConnectionActivity.class);
    }

    public void openConditions(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.EXTRA_CONDITIONS_BLOCKED_MESSAGE, message);
        openIntent(ConditionsActivity.class, bundle);
    }

    public void openForms(boolean blocked, String message) {
        // Forms and polls share FormsListActivity; isForm picks which list is shown and which
        // title it gets.
        openFormsList(true, blocked, message);
    }

    public void openPolls(boolean blocked, String message) {
        openFormsList(false, blocked, message);
    }

    private void openFormsList(boolean isForm, boolean blocked, String message) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.EXTRA_IS_FORM, isForm);
        bundle.putBoolean(Constants.EXTRA_FORM_BLOCKED, blocked);
        bundle.putString(Constants.EXTRA_FORM_BLOCKED_MESSAGE, message);
        bundle.putString(Constants.EXTRA_SCREEN_TITLE, AppUtils.getString(isForm ? "formularios" : "encuestas"));
        openIntent(FormsListActivity.class, bundle);
    }

    /**
     * With a stored manager password the area opens directly; otherwise (or if it is no longer
     * valid) the manager login screen asks for it.
     */
    public void openManagerOrLoginActivity() {
        String password = PreferenceUtils.getManagerPassword();
        // With no stored password the login screen opens directly. Otherwise loginManager is
        // tried, and its failure, which also clears the password, falls back to the login screen.
        if (TextUtils.isEmpty(password)) {
            openIntent(ManagerLoginActivity.class);
            return;
        }
        loginManager(password, new LoginManagerInterface() {
            @Override
            public void loginOk() {
            }

            @Override
            public void loginKo() {
                openIntent(ManagerLoginActivity.class);
            }
        });
    }

    public void openExternalLink(String url) {
        openExternalLink(url, null);
    }

    /**
     * Asks before leaving the app for the link; the listener runs after the user's choice.
     */
    public void openExternalLink(String url, DialogInterface.OnClickListener listener) {
        // The listener is passed both as the follow-up to accept and as the cancel handler, so it
        // runs whichever the user chooses; on accept it runs after the attempt to open the URL.
        AppUtils.showDialogConfirm(AppUtils.getString("enlace_externo"), AppUtils.getString("visitar_enlace"),
                AppUtils.getString("aceptar"), AppUtils.getString("cancelar"),
                (dialog, which) -> {
                    if (!AppUtils.openUrl(url)) {
                        showDismissableInfoDialog(AppUtils.getString("error_generico"));
                    }
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                },
                listener);
    }

    /**
     * Opens the link outside the app (browser or the app that handles it).
     */
    public void openUrl(String url) {
        if (!AppUtils.openUrl(url)) {
            showDismissableInfoDialog(AppUtils.getString("error_generico"));
        }
    }

    public void openWhatsAppChat(String phone) {
        // Keeps digits only; for example "+1 (555) 010-99" becomes "155501099".
        String number = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number));
        try {
            // With no app able to open the link, a generic error is shown in place of the activity
            // start.
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            showDismissableInfoDialog(AppUtils.getString("error_generico"));
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own details page in the system settings.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    // =============================================================================================
    // UI helpers
    // =============================================================================================

    public void showBackButton() {
        // The arrow calls onBackPressed, so a blocked screen ignores it just as it ignores the
        // system back.
        showBtnNavBarLeft(R.drawable.ic_arrow_left, v -> onBackPressed());
    }

    public void hideBackButton() {
        if (getNavBar() != null) {
            getNavBar().hideBtnLeft();
        }
    }

    public void hideNotifications() {
        if (getNavBar() != null) {
            getNavBar().hideNotifications();
        }
    }

    /**
     * Removes the nav bar buttons so the user can't leave a screen that must be completed.
     */
    public void blockActivity() {
        // Setting isActivityBlocked makes onBackPressed ignore back, and hiding both buttons
        // removes the nav bar exits.
        isActivityBlocked = true;
        if (getNavBar() != null) {
            getNavBar().hideBtnLeft();
            getNavBar().hideBtnRight();
        }
    }

    @Override
    public void onBackPressed() {
        if (isActivityBlocked) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * @return width (first) and height (second) of the screen in pixels.
     */
    public Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public RecyclerView.ItemDecoration getDefaultSeparator() {
        DividerItemDecoration separator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.separator_row);
        // Without the drawable, the divider keeps its default look.
        if (drawable != null) {
            separator.setDrawable(drawable);
        }
        return separator;
    }

    /**
     * "I accept the privacy policy and legal bases" with both names linked to the center's pages.
     */
    public void setCenterTerms(TextView label) {
        String privacy = AppUtils.getString("politicas_privacidad");
        String legalBases = AppUtils.getString("bases_legales");
        // The first placeholder of the template receives the privacy name and the second receives
        // the legal bases name.
        String text = String.format(AppUtils.getString("acepto_politicas_privacidad_y_bases_legales"), privacy, legalBases);
        SpannableString spannable = new SpannableString(text);
        CenterDto center = getSelectedCenter();
        // With no center both URLs are null; the spans are still set, but tapping them does
        // nothing.
        setLinkSpan(spannable, text, privacy, center != null ? center.getPrivacyPoliciesUrl() : null);
        setLinkSpan(spannable, text, legalBases, center != null ? center.getLegalBasesUrl() : null);
        label.setText(spannable);
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setLinkSpan(SpannableString spannable, String text, String part, String url) {
        // Only the first occurrence is linked; if the translated name doesn't appear in the
        // sentence, no link is added.
        int start = text.indexOf(part);
        // The empty check is needed because indexOf of "" returns 0, which would otherwise create
        // an empty span at the start.
        if (start < 0 || TextUtils.isEmpty(part)) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // An empty URL makes the tap do nothing; otherwise the web screen opens with the
                // linked words as its title.
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.EXTRA_WEB_LINK, url);
                    bundle.putString(Constants.EXTRA_WEB_TITLE, part);
                    openIntent(WebLinkActivity.class, bundle);
                }
            }
        }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void showDismissableInfoDialog(String message) {
        showDismissableInfoDialog(AppUtils.getString("aviso"), message, AppUtils.getString("aceptar"), null);
    }

    /**
     * The listener runs once the dialog goes away, by its button or by cancelling it.
     */
    public void showDismissableInfoDialog(String title, String message, String button, DismissableInfoDialogListener listener) {
        // Nothing is shown on a screen that is already finishing.
        if (isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setDialogTitle(title);
        dialog.setDialogMessage(message);
        dialog.setPositiveButton(button, null);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDissmiss();
            }
        });
    }

    public void showFinishingErrorDialog(String message) {
        showFinishingErrorDialog(AppUtils.getString("error"), message);
    }

    /**
     * An error the screen can't go on from: accepting it closes the screen.
     */
    public void showFinishingErrorDialog(String title, String message) {
        if (isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        // The dialog can't be cancelled, so only the accept button closes it, and that button
        // always finishes the screen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDialogTitle(title);
        dialog.setDialogMessage(message);
        dialog.setPositiveButton(AppUtils.getString("aceptar"), (d, which) -> finish());
    }

    public void showStandardFinishingErrorDialog() {
        showFinishingErrorDialog(AppUtils.getString("error_generico"));
    }

    // =============================================================================================
    // Payments
    // =============================================================================================

    public void showSelectPaymentModeDialog(String promotionalCode) {
        showSelectPaymentModeDialog(promotionalCode, null);
    }

    /**
     * One button per payment mode (online card "T", or "L" = pay at the desk) except the excluded
     * ones; the choice goes to proceedWithPayment.
     */
    public void showSelectPaymentModeDialog(String promotionalCode, HashMap<String, String> excludedPaymentModes) {
        List<String> paymentModes = new ArrayList<>();
        // The candidates are "T" and then the first entry of OUT_OF_APP_PAYMENT_MODES; only the
        // keys of the excluded map are checked, and its values are ignored.
        for (String mode : new String[]{"T", Constants.OUT_OF_APP_PAYMENT_MODES[0]}) {
            if (excludedPaymentModes == null || !excludedPaymentModes.containsKey(mode)) {
                paymentModes.add(mode);
            }
        }
        // If one mode is left, no dialog is shown; for example, excluding "T" goes straight to the
        // remaining mode with the given code.
        if (paymentModes.size() == 1) {
            proceedWithPayment(paymentModes.get(0), promotionalCode);
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.hasAdditionalButtons(true);
        dialog.setDialogTitle(AppUtils.getString("tipo_pago_titulo"));
        dialog.setDialogMessage(AppUtils.getString("tipo_pago_mensaje"));
        for (String mode : paymentModes) {
            // The label key is built from the lowercased mode, so "T" reads "forma_pago_t".
            dialog.addButton(AppUtils.getString("forma_pago_" + mode.toLowerCase()), v -> proceedWithPayment(mode, promotionalCode));
        }
        dialog.addButton(AppUtils.getString("cancelar"), null);
    }

    /**
     * Asks for a promotional code when the center uses them (an empty code otherwise). Without a
     * listener the code goes on to the payment mode dialog.
     */
    public void showEnterPromotionalCodeDialog(PromotionalCodeListener listener) {
        CenterDto center = getSelectedCenter();
        // With no center, or promotional codes turned off, an empty code follows the same next
        // step as a typed one.
        if (center == null || !center.isPromotionalCode()) {
            onPromotionalCodeEntered("", listener);
            return;
        }
        EditText edit = new EditText(this);
        // The keyboard suggests capitals; the text is trimmed when the user continues.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        edit.setHint(AppUtils.getString("codigo_promocional"));
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setDialogTitle(AppUtils.getString("codigo_promocional"));
        dialog.setDialogMessage(AppUtils.getString("usa_codigo_promocional"));
        dialog.addCustomView(edit);
        // Trimming turns "  ABC " into "ABC". Cancelling ends the flow: neither the listener nor
        // the payment dialog is reached.
        dialog.setPositiveButton(AppUtils.getString("continuar"), (d, which) -> onPromotionalCodeEntered(edit.getText().toString().trim(), listener));
        dialog.setNegativeButton(AppUtils.getString("cancelar"), null);
    }

    private void onPromotionalCodeEntered(String promotionalCode, PromotionalCodeListener listener) {
        if (listener != null) {
            listener.onPromotionalCodeSet(promotionalCode);
        } else {
            // With no listener, the default next step is the payment mode dialog, carrying the
            // code.
            showSelectPaymentModeDialog(promotionalCode);
        }
    }

    public void startWebPaymentActivity(String url, String paymentOkMessage, String paymentKoMessage) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.EXTRA_PAYMENT_URL, url);
        bundle.putString(Constants.EXTRA_PAYMENT_OK_MESSAGE, paymentOkMessage);
        bundle.putString(Constants.EXTRA_PAYMENT_KO_MESSAGE, paymentKoMessage);
        // REQUEST_CODE_ONLINE_PAYMENT makes the result return to the calling screen's
        // onActivityResult.
        openIntent(WebPaymentActivity.class, Constants.REQUEST_CODE_ONLINE_PAYMENT, bundle);
    }

    protected void proceedWithPayment(String paymentMode, String promotionalCode) {
        // By default every chosen mode, the desk one included, reaches proceedWithOnlinePayment
        // together with the code, so an override receives the mode and can act on it.
        proceedWithOnlinePayment(paymentMode, promotionalCode);
    }

    /**
     * Screens that pay override this to open their payment page.
     */
    protected void proceedWithOnlinePayment(String paymentMode, String promotionalCode) {
    }

    // =============================================================================================
    // Images, permissions, files
    // =============================================================================================

    /**
     * Camera or gallery; the picture goes to onPhotoReturned (by default: crop, then
     * onImageSelected).
     */
    public void showDialogChooseImageSource() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.hasAdditionalButtons(true);
        dialog.setDialogTitle(AppUtils.getString("selecciona_imagen"));
        dialog.addButton(AppUtils.getString("camara"), v -> openCamera());
        dialog.addButton(AppUtils.getString("galeria"), v -> openGallery());
        dialog.addButton(AppUtils.getString("cancelar"), null);
    }

    private void openCamera() {
        try {
            // The external cache directory is preferred, and the internal cache is used when it is
            // unavailable.
            File photo = File.createTempFile("photo", ".jpg", getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir());
            photoFilePath = photo.getAbsolutePath();
            // The authority is the package name plus ".fileprovider"; FileProvider throws
            // IllegalArgumentException when no provider matches it, which the catch below handles.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The write grant lets the camera app write the picture into this file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (IOException | IllegalArgumentException | ActivityNotFoundException ex) {
            Log.e(TAG_DEBUG, "Error opening the camera", ex);
            showDismissableInfoDialog(AppUtils.getString("error_generico"));
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (ActivityNotFoundException ex) {
            showDismissableInfoDialog(AppUtils.getString("error_generico"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, the crop included.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera writes into the file chosen before it was launched, so the stored path, not
        // data, identifies the photo.
        if (requestCode == REQUEST_CODE_CAMERA && photoFilePath != null) {
            onPhotoReturned(new File(photoFilePath));
        } else if (requestCode == REQUEST_CODE_GALLERY && data != null && data.getData() != null) {
            // The gallery content URI is copied into a local file, so the crop screen gets a file
            // URI just as in the camera branch.
            File copy = copyToCache(data.getData());
            if (copy != null) {
                onPhotoReturned(copy);
            }
        } else if (requestCode == Constants.REQUEST_CODE_AVATAR_IMAGE && data != null) {
            String path = data.getStringExtra(Constants.EXTRA_RESULT_IMAGE_PATH);
            if (!TextUtils.isEmpty(path)) {
                onImageSelected(path);
            }
        }
    }

    private File copyToCache(Uri uri) {
        // A null stream yields null, and onActivityResult then drops the result.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            File file = File.createTempFile("gallery", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return file;
        } catch (IOException ex) {
            Log.e(TAG_DEBUG, "Error reading the chosen image", ex);
            return null;
        }
    }

    /**
     * By default the picture is cropped (CropAvatarImageActivity) and the result comes back
     * through onImageSelected.
     */
    protected void onPhotoReturned(File file) {
        Intent intent = new Intent(this, CropAvatarImageActivity.class);
        intent.putExtra(Constants.EXTRA_IMAGE_URI_STRING, Uri.fromFile(file).toString());
        // REQUEST_CODE_AVATAR_IMAGE brings the cropped path back through onActivityResult to
        // onImageSelected; a subclass can override this method to skip cropping.
        startActivityForResult(intent, Constants.REQUEST_CODE_AVATAR_IMAGE);
    }

    /**
     * Subclasses override this to receive the path of the final image.
     */
    protected void onImageSelected(String path) {
    }

    public void handleWritePermissions(String reason, String okMethod) {
        handleWritePermissions(reason, okMethod, null);
    }

    /**
     * Storage permission is only needed before Android 10; from then on okMethod runs at once.
     */
    public void handleWritePermissions(String reason, String okMethod, String koMethod) {
        // okMethod and koMethod are method names handed to handlePermissions, which calls them by
        // name.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new String[0]
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        handlePermissions(permissions, reason, okMethod, koMethod);
    }

    /**
     * Downloads a file with the session headers through the system download manager.
     */
    public void downloadDocument(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            showDismissableInfoDialog(AppUtils.getString("no_hay_fichero_adjunto"));
            return;
        }
        Map<String, String> headers = new HashMap<>();
        UsuarioDto user = getAuthenticatedUser();
        if (user != null) {
            // Without a session no headers are added, and the download is made without them.
            headers.put("X-app-login-token", user.getLoginToken());
            headers.put("X-app-user-code", user.getReservationCode());
        }
        ZSFileUtils.downloadRemoteFileViaDownloadManager(url, fileName, headers, AppUtils.getString("descargando_fichero"));
        Toast.makeText(this, AppUtils.getString("descargando_fichero"), Toast.LENGTH_SHORT).show();
    }

    public boolean isRequiredNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so below
        // that this always returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;
    }

    public void requestNotificationPermissionIfNeeded() {
        if (isRequiredNotificationPermission()) {
            // The permission is requested only when it is missing, under
            // REQUEST_PERMISSION_NOTIFICATION.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, Constants.REQUEST_PERMISSION_NOTIFICATION);
        }
    }

    /**
     * Called by name (handlePermissions) once the notification permission is granted.
     */
    public void onNotificationPermissionsAccepted() {
    }
}
