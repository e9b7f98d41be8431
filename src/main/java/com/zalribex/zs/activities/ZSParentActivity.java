/*
 * Serves as the common base for the app's screens. It wraps each activity's context with ViewPump
 * and registers the activity with the application singleton on resume. It also offers shared
 * helpers for the navigation bar, starting activities with slide transitions, swapping fragments
 * into a container, toasts, loading and alert dialogs, and hiding the keyboard. Runtime
 * permissions flow through handlePermissions, which stores a reason text and the names of public
 * no-argument success and failure methods in fields. onRequestPermissionsResult later reads those
 * fields and calls the named methods by reflection, or shows retry or settings dialogs. Subclasses
 * supply the default fragment container through getFragmentContentWrapper.
 */
package com.zalribex.zs.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.LoadingDialog;
import com.zalribex.ismygym.dto.RemoteDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.application.ZSApplication;
import com.zalribex.zs.fragments.ZSParentFragment;
import com.zalribex.zs.partials.ZSNavigationBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.zalribex.ismygym.utils.Constants.TAG_DEBUG;

public abstract class ZSParentActivity  extends AppCompatActivity {
    /**
     * Evaluated when the class is first loaded, so the application singleton must already exist by
     * then; every subclass shares this one tag.
     */
    protected static final String TAG = ZSApplication.getZSInstance().getTagDebug();
    /**
     * Created lazily by showLoading and reused across calls; set back to null when showing it
     * fails, so the next call builds a new one.
     */
    private LoadingDialog loadingDialog;
    /**
     * A single Toast per activity, so each showToast call replaces the text of the same toast
     * rather than creating a new one.
     */
    protected Toast toast;
    protected AQuery aq;

    protected String[] currentPermissions;
    /**
     * Name of a public no-argument method on the runtime class, stored by handlePermissions and
     * invoked by reflection from onRequestPermissionsResult once nothing was denied; the Ko name
     * below is invoked when the user cancels, and the reason text is shown in the retry dialog.
     */
    protected String currentPermissionMethodToInvokeOk;
    protected String currentPermissionMethodToInvokeKo;
    protected String currentPermissionReason;

    /**
     * Tag of the last fragment opened without a back stack entry; getCurrentFragment falls back to
     * it when the fragment found in the container is hidden.
     */
    public String currentFragmentTag;

    /**
     * Hook called from onCreate before the toast and AQuery are set up; empty here, so subclasses
     * override it to configure window transitions.
     */
    protected void setupTransitions(Window window) {

    }

    /**
     * Sets up transitions first, then the reusable toast and the AQuery helper, so both fields are
     * ready for subclasses once super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTransitions(this.getWindow());

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        aq = new AQuery(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the resumed activity on the application so code outside the activity can reach
        // the screen now in the foreground.
        ZSApplication.getZSInstance().setCurrentZSActivity(this);
    }

    /**
     * Wrapping the base context with ViewPump routes layout inflation through ViewPump's
     * interceptors for every subclass.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The transition override runs right after finish so the closing screen slides out to the
     * right while the one below holds still.
     */
    @Override
    public void finish() {
        super.finish();
        onFinishActivityDoTransition(R.anim.hold_activity, R.anim.slide_right_out_activity);
    }


    /**
     * Subclasses return the id of the container view that the openFragment overloads without a
     * container argument replace.
     */
    protected abstract int getFragmentContentWrapper();

    protected void onStartActivityDoTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    protected void onFinishActivityDoTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Looks the bar up on each call; findViewById returns null when the current layout has no view
     * with that id.
     */
    public ZSNavigationBar getNavBar() {
        return (ZSNavigationBar) findViewById(R.id.navigationBar);
    }

    public void showNavBar(Boolean show) {
        if (show) {
            getNavBar().setVisibility(View.VISIBLE);
        } else {
            getNavBar().setVisibility(View.GONE);
        }
    }

    public void setNavBarTitle(@StringRes int title) {
        getNavBar().setTitle(getString(title));
    }

    public void setNavBarTitle(String title) {
        // The null check makes this overload do nothing on layouts without a navigation bar.
        if(getNavBar() != null){
            getNavBar().setTitle(title);
        }

    }

    public void showNavBarLogo(Bitmap bitmap) {
        getNavBar().showLogo(bitmap);
    }

    public void showNavBarLogo() {
        getNavBar().showLogo();
    }

    public void showBtnNavBarLeft(@DrawableRes int icon, View.OnClickListener listener) {
        // Likewise skipped when the layout has no navigation bar.
        if(this.getNavBar() != null){
            this.getNavBar().showBtnLeft(icon, listener);
        }
    }

    public void hideBtnNavBarLeft() {
        this.getNavBar().hideBtnLeft();
    }

    protected <T> T getRemoteDtoFromExtras(String key, Class<T> o) {
        return getRemoteDtoFromExtras(getIntent(), key, o);
    }

    /**
     * Returns null when the key is absent, and also when the intent carries no extras at all,
     * since getExtras then returns null and the resulting NullPointerException is caught here. The
     * stored value is the JSON string written by putRemoteDtoToExtras, parsed back into the
     * requested class.
     */
    protected <T> T getRemoteDtoFromExtras(Intent intent, String key, Class<T> o) {
        try {
            if (intent.getExtras().containsKey(key)) {
                String jsonDto = intent.getExtras().getString(key);
                return RemoteDto.fromJson(jsonDto, o);
            }
        } catch (NullPointerException ex) {

        }

        return null;
    }

    /**
     * Serializes the DTO to JSON so getRemoteDtoFromExtras can rebuild it later under the same
     * key.
     */
    protected void putRemoteDtoToExtras(Bundle extras, String key, RemoteDto remoteDto) {
        extras.putString(key, remoteDto.toJson());
    }

    /**
     * The default overloads slide the new screen in from the left while the current one holds, and
     * pass -1 as request code to mean no result is expected.
     */
    public void openIntent(Class<?> clase) {
        openIntent(clase, null);
    }

    public void openIntent(Intent intent) {
        openIntent(intent, R.anim.slide_left_in_activity, R.anim.hold_activity, -1);
    }

    public void openIntent(Class<?> clase, Bundle bundle) {
        openIntent(clase, R.anim.slide_left_in_activity, R.anim.hold_activity, -1, bundle);
    }

    public void openIntent(Class<?> clase, int requestCode) {
        openIntent(clase, R.anim.slide_left_in_activity, R.anim.hold_activity, requestCode, null);
    }

    public void openIntent(Intent intent, int requestCode) {
        openIntent(intent, R.anim.slide_left_in_activity, R.anim.hold_activity, requestCode);
    }

    public void openIntent(Class<?> clase, int requestCode, Bundle bundle) {
        openIntent(clase, R.anim.slide_left_in_activity, R.anim.hold_activity, requestCode, bundle);
    }

    /**
     * A requestCode of zero or more starts the activity for a result delivered to
     * onActivityResult; a negative value, such as the -1 used by the overloads above, starts it
     * without one. The transition is overridden right after the start call so it applies to this
     * launch.
     */
    public void openIntent(Intent intent, int enterAnim, int exitAnim, int requestCode) {
        // Iniciamos la Activity
        if (requestCode >= 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }

        onStartActivityDoTransition(enterAnim, exitAnim);
    }

    /**
     * Bundle extras are copied onto the new explicit intent only when a bundle is given.
     */
    public void openIntent(Class<?> clase, int enterAnim, int exitAnim, int requestCode, Bundle bundle) {
        // Creamos el Intent

        Intent intent = new Intent(this, clase);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        openIntent(intent, enterAnim, exitAnim, requestCode);
    }

    /**
     * finish already requests its own slide-out transition; the call after it then requests a fade
     * in with no exit animation.
     */
    public void closeIntent() {
        finish();
        onFinishActivityDoTransition(R.anim.fade_in, 0);
    }

    public void openMenu() {
        //side menu opener

    }
    public void closeMenu(){
    //side menu closer

    }
    /**
     * popBackStack only queues a pop, so the entry count stays the same during the loop and one
     * pop is queued per entry; with three entries, three pops are queued, returning to the state
     * before the first back stack transaction.
     */
    public void popToRootFragment() {
        FragmentManager fm = getFragmentManager();

        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    /**
     * Uses the default container with the slide animations and adds a back stack entry.
     */
    public void openFragment(ZSParentFragment fragment) {
        openFragment(fragment, getFragmentContentWrapper(), R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out, true);
    }

    /**
     * Zero animation ids mean no custom animation for the swap or for its pop.
     */
    public void openFragment(ZSParentFragment fragment, boolean showBackButton) {
        openFragment(fragment, getFragmentContentWrapper(), 0, 0, 0, 0, showBackButton);
    }

    /**
     * The same enter and exit animations are reused when the transaction is popped.
     */
    public void openFragment(ZSParentFragment fragment, int animEnter, int animExit, boolean showBackButton) {
        openFragment(fragment, getFragmentContentWrapper(), animEnter, animExit, animEnter, animExit, showBackButton);
    }

    public void openFragment(ZSParentFragment fragment, int container) {
        openFragment(fragment, container, R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out, true);
    }

    public void openFragment(ZSParentFragment fragment, int container, boolean showBackButton) {
        openFragment(fragment, container, R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out, showBackButton);
    }

    /**
     * Every openFragment overload ends here and takes the state-saving path.
     */
    public void openFragment(ZSParentFragment fragment, int container, int animEnter, int animExit, int animPopEnter, int animPopExit, boolean showBackButton) {
        openFragmentSavingState(fragment, container, animEnter, animExit, animPopEnter, animPopExit, showBackButton);
    }

    /**
     * Replaces the container content with no tag, and adds an unnamed back stack entry only when
     * showBackButton is true; otherwise the swap cannot be undone with back.
     */
    public void openFragmentWithoutSavingState(ZSParentFragment fragment, int container, int animEnter, int animExit, int animPopEnter, int animPopExit, boolean showBackButton) {
        // Hides the soft keyboard before swapping so it does not stay open over the new fragment.
        closeKeyboard();

        FragmentManager fm = getFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit);

        ft.replace(container, fragment);

        if(showBackButton){
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void openFragmentSavingState(ZSParentFragment fragment, int container, int animEnter, int animExit, int animPopEnter, int animPopExit, boolean showBackButton) {
        closeKeyboard();

        FragmentManager fm = getFragmentManager();

        getCurrentFragment(container);

        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit);

        // A fragment not yet added replaces the container content under its tag name, which also
        // becomes the breadcrumb short title; an already added fragment is only shown.
        if(!fragment.isAdded()){
            ft.replace(container, fragment, fragment.getTagName()).setBreadCrumbShortTitle( fragment.getTagName());
        }else{
            ft.show(fragment);
        }

        // With a back stack entry named after the tag, back undoes this transaction; without one,
        // the tag is recorded in currentFragmentTag so getCurrentFragment can find this fragment
        // later.
        if(showBackButton){
            ft.addToBackStack(fragment.getTagName());
        }else{
            this.currentFragmentTag = fragment.getTagName();
        }
        ft.commit();

    }

    /**
     * Returns the fragment in the container, or, when that one is hidden and a tag was recorded,
     * the fragment with the recorded tag; returns null when the container is empty, and the cast
     * throws ClassCastException if it holds a fragment that is not a ZSParentFragment.
     */
    public ZSParentFragment getCurrentFragment(int container) {
        FragmentManager fm = getFragmentManager();

        ZSParentFragment fragment = (ZSParentFragment) fm.findFragmentById(container);
        if(fragment != null){
            if(fragment.isHidden()){
                if(currentFragmentTag != null){
                    fragment = (ZSParentFragment)fm.findFragmentByTag(currentFragmentTag);
                }
            }
        }
        return fragment;
    }

    /**
     * Denied permissions are collected, and the result counts as blocked when any denied one gets
     * false from shouldShowRequestPermissionRationale. With nothing denied, the stored Ok method
     * is invoked. Denied but not blocked offers a retry with only the denied permissions, or a
     * cancel that invokes the Ko method. Blocked offers the app's system settings page, or cancel
     * with the Ko method. The request code is not checked, so every request from this activity
     * lands here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        List<String> permisosDenegados = new ArrayList<>();
        boolean permisosBloqueados = false;

        // Example: with camera granted and location denied while a rationale is still allowed, the
        // list holds only location and the retry dialog appears; an empty grantResults array
        // leaves the list empty and takes the success path.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PERMISSION_GRANTED) {
                permisosDenegados.add(permissions[i]);
                if (!permisosBloqueados && !shouldShowRequestPermissionRationale(permissions[i])) {
                    permisosBloqueados = true;
                }
            }
        }
        if (!permisosBloqueados) {
            if (permisosDenegados.size() == 0) {
                if (currentPermissionMethodToInvokeOk != null) {
                    Class aClass = this.getClass();
                    try {
                        // getMethod finds only public methods without parameters, inherited ones
                        // included; a missing name or a method that throws is caught and logged
                        // rather than propagated.
                        Method method = aClass.getMethod(currentPermissionMethodToInvokeOk);
                        method.invoke(this);
                    } catch (Exception ex) {
                        Log.e(TAG_DEBUG, "Error invoking method: " + currentPermissionMethodToInvokeOk, ex);
                    }
                }

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(AppUtils.getString("permisos_titulo"));
                builder.setMessage(currentPermissionReason);
                builder.setPositiveButton(AppUtils.getString("reintentar"), (dialog, which) -> {
                    dialog.dismiss();
                    // Retry passes the same reason and method names, so handlePermissions stores
                    // them again and requests only what was denied.
                    handlePermissions(permisosDenegados.toArray(new String[0]), currentPermissionReason, currentPermissionMethodToInvokeOk, currentPermissionMethodToInvokeKo);
                });
                builder.setNegativeButton(AppUtils.getString("cancelar"), (dialog, which) -> {
                    dialog.cancel();
                    if (currentPermissionMethodToInvokeKo != null) {
                        Class aClass = this.getClass();
                        try {
                            Method method = aClass.getMethod(currentPermissionMethodToInvokeKo);
                            method.invoke(this);
                        } catch (Exception ex) {
                            Log.e(TAG_DEBUG, "Error invoking method: " + currentPermissionMethodToInvokeKo, ex);
                        }

                    }
                });
                builder.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AppUtils.getString("permisos_titulo"));
            builder.setMessage(AppUtils.getString("permisos_bloqueados"));
            builder.setPositiveButton(AppUtils.getString("ajustes"), (dialog, which) -> {
                dialog.dismiss();

                // Opens the app's details page in system settings, identified by a package URI
                // built from this package name, where the user can grant blocked permissions by
                // hand.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            });
            builder.setNegativeButton(AppUtils.getString("cancelar"), (dialog, which) -> {
                dialog.cancel();
                if (currentPermissionMethodToInvokeKo != null) {

                    Class aClass = this.getClass();
                    try {
                        Method method = aClass.getMethod(currentPermissionMethodToInvokeKo);
                        method.invoke(this);
                    } catch (Exception ex) {
                        Log.e(TAG_DEBUG, "Error invoking method: " + currentPermissionMethodToInvokeKo, ex);
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * The shorter overloads target this activity, and this one leaves the Ko method null.
     */
    public void handlePermissions(String[] permissions, String razonRequisito, String metodoRespuestaOK) {
        handlePermissions(permissions, razonRequisito, metodoRespuestaOK, null, this);
    }

    public void handlePermissions(String[] permissions, String razonRequisito, String metodoRespuestaOK, String metodoRespuestaKO) {
        handlePermissions(permissions, razonRequisito, metodoRespuestaOK, metodoRespuestaKO, this);
    }

    /**
     * Stores the reason and method names first, because onRequestPermissionsResult reads them from
     * the fields later. Only permissions not yet granted are requested, always with request code
     * 0. When all are already granted, no dialog appears and the Ok method is looked up and
     * invoked on context right away; a null or missing name is caught and logged.
     */
    public void handlePermissions(String[] permissions, String razonRequisito, String metodoRespuestaOK, String metodoRespuestaKO, ZSParentActivity context) {
        this.currentPermissionReason = razonRequisito;
        this.currentPermissionMethodToInvokeOk = metodoRespuestaOK;
        this.currentPermissionMethodToInvokeKo = metodoRespuestaKO;

        List<String> permisosRequeridos = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PERMISSION_GRANTED) {
                permisosRequeridos.add(permissions[i]);
            }
        }


        if (permisosRequeridos.size() == 0) {

            Class aClass = context.getClass();

            try {
                Method method = aClass.getMethod(metodoRespuestaOK);
                method.invoke(context);
            } catch (Exception ex) {
                Log.e(TAG_DEBUG, "Error invoking method: " + metodoRespuestaOK, ex);
            }
        } else {
            if (this.currentPermissionMethodToInvokeKo != null) {
                // The KO method is stored above and runs from onRequestPermissionsResult when the
                // user declines.
                ActivityCompat.requestPermissions(this, permisosRequeridos.toArray(new String[0]), 0);
            } else {
                ActivityCompat.requestPermissions(this, permisosRequeridos.toArray(new String[0]), 0);
            }

        }
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts it to pixels for the current
     * display; returns 0 when the theme does not define it.
     */
    private int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))  {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        return 0;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, so the height falls back to 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getDimen(int resource) { return getResources().getDimensionPixelSize(resource); }

    public void showToastError() {
        showToast(R.string.error);
    }

    public void showToast(@StringRes int message) {
        showToast(getResources().getString(message));
    }

    public void showToast(String message) {
        toast.setText(message);
        toast.show();
    }

    public void showLoading() {
        showLoading(AppUtils.getString("loading"));
    }

    public void showLoading(Runnable runnable) {
        showLoading(AppUtils.getString("loading"), runnable);
    }

    public void showLoading(@StringRes int message) {
        showLoading(getString(message));
    }

    public void showLoading(String message) {
        showLoading(message, null);
    }

    /**
     * The dialog is shown only if not already visible, and the text is updated in both cases, so
     * repeated calls just change the message. Any failure drops the dialog reference and is
     * logged. The runnable then starts on a new background thread even if the dialog failed, and
     * can end the loading through hideLoading, which posts back to the UI thread.
     */
    public void showLoading(String message, Runnable runnable) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }

            if(!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            loadingDialog.setLoadingText(message);
        } catch (Exception ex) {
            loadingDialog = null;
            Log.e(TAG_DEBUG, ex.getMessage(), ex);
        }
        if(runnable != null){
            Thread getMethodCall = new Thread(runnable);
            getMethodCall.start();
        }
    }

    public void hideLoading() {
        // Runs on the UI thread so it can be called from the background runnable started by
        // showLoading; dismissal is skipped while the activity is finishing, and any exception
        // from dismiss is swallowed.
        this.runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing() && !this.isFinishing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception ex) {
                    // Ignored....
                }
            }
        });
    }

    public void showDialogMessage(String message, DialogInterface.OnClickListener onOkClickListener) {
        showDialogMessage(getString(R.string.aviso), message, onOkClickListener);
    }
    public void showDialogMessage(String message) {
        showDialogMessage(getString(R.string.aviso), message);
    }
    public void showDialogMessage(@StringRes int message) {
        showDialogMessage(R.string.aviso, message);
    }
    /**
     * These overloads delegate to AppUtils and pass no listener for the Ok button.
     */
    public void showDialogMessage(@StringRes int title, @StringRes int message) {
        AppUtils.showDialogMessage(title, message, null);
    }

    public void showDialogMessage(String title, String message) {
        AppUtils.showDialogMessage(title, message, null);
    }

    public void showDialogMessage(@StringRes int title, @StringRes int message, DialogInterface.OnClickListener onOkClickListener) {
        AppUtils.showDialogMessage(title, message, onOkClickListener);
    }

    public void showDialogMessage(String title, String message, DialogInterface.OnClickListener onOkClickListener) {
        AppUtils.showDialogMessage(title, message, onOkClickListener);
    }

    public void showDialogConfirm(@StringRes int title, @StringRes int message, @StringRes int positiveText, @StringRes int negativeText, DialogInterface.OnClickListener yesOkClickListener, DialogInterface.OnClickListener noOkClickListener) {
        AppUtils.showDialogConfirm(title, message, positiveText, negativeText, yesOkClickListener, noOkClickListener);
    }

    public void showDialogConfirm(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener yesOkClickListener, DialogInterface.OnClickListener noOkClickListener) {
        AppUtils.showDialogConfirm(title, message, positiveText, negativeText, yesOkClickListener, noOkClickListener);
    }

    /**
     * The short confirm overloads use the confirm title with accept and cancel buttons, and pass
     * no listener for the negative button.
     */
    public void showDialogConfirm(@StringRes int message, DialogInterface.OnClickListener yesOkClickListener) {
        AppUtils.showDialogConfirm(R.string.confirme, message, R.string.aceptar, R.string.cancelar, yesOkClickListener, null);
    }

    public void showDialogConfirm(String message, DialogInterface.OnClickListener yesOkClickListener) {
        AppUtils.showDialogConfirm(getString(R.string.confirme), message, getString(R.string.aceptar),getString(R.string.cancelar), yesOkClickListener, null);
    }

    public void closeKeyboard(View view) {
        closeKeyboard(view.getWindowToken());
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    public void closeKeyboard() {
        if (getCurrentFocus() != null) {
            closeKeyboard(getCurrentFocus().getWindowToken());
        }
    }

    public void closeKeyboard(IBinder windowToken) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Finishes this activity and then starts the home screen in a new task, so the launcher comes
     * to the front.
     */
    protected void closeApp() {
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Logout is left entirely to the application singleton.
     */
    public void userUnauthorized() {
        ZSApplication.getZSInstance().logout();
    }

    /**
     * Logs only the exception's localized message at debug level under the application's tag,
     * without the stack trace.
     */
    protected static void logD(Exception ex) {
        Log.d(ZSApplication.getZSInstance().getTagDebug(), ex.getLocalizedMessage());
    }

    protected static void logD(String text, Exception ex) {
        Log.d(ZSApplication.getZSInstance().getTagDebug(), String.format("%s: %s", text, ex.getLocalizedMessage()));
    }
}
