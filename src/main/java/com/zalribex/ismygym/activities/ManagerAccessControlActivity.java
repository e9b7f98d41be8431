/*
 * Runs the access-control screen for a manager account and closes at once for any other user.
 * Session settings are read from intent extras in onCreate, and every member code is sent with
 * them to "gestor/controlAcceso". The reply is painted on screen with the avatar, name, fee and
 * message coloured for granted or refused access, and the count of members inside is updated.
 * Codes arrive from the QR scanner through onActivityResult, from a manual-entry dialog, or from a
 * confirmed tap on a logged member in the drawer header. getCurrentUsers posts to
 * "gestor/sociosControlAcceso" on create and on each drawer open, refreshing the count and handing
 * the member list to the drawer header.
 */
package com.zalribex.ismygym.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.AccessControlLogDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.interfaces.AccessControlLogListener;
import com.zalribex.ismygym.partials.AccessControlManager;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Actividad para mostrar el control de acceso cuando el acceso es por cuenta de usuario administrador
 * */
public class ManagerAccessControlActivity extends MenuParentActivity implements AccessControlLogListener
{
    @Override
    protected int getNavigationViewHeaderResourceId() {
        return R.layout._access_control_menu_manager;
    }

    /**
     * Results of the last successful current-users request, passed to the drawer header for
     * display.
     */
    private final List<Object> socios = new ArrayList<>();
    /**
     * Settings for the session, read from intent extras in onCreate and sent unchanged with each
     * request; the numeric and boolean fields keep 0 or false when their extra is absent.
     */
    private int idSession = 0;
    private String operationMode = "A";
    private boolean validateReservation = false;
    private boolean validateQuota = false;
    private int previousMinutes = 0;
    private long activityId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manager_access_control);

        UsuarioDto usuarioAutenticado = MainApplication.getInstance().getUsuarioAutenticado();
        // Without an authenticated manager, the activity finishes before setup, so no buttons are
        // wired and no request is sent.
        if (usuarioAutenticado == null || !usuarioAutenticado.isManager())
        {
            finish();
            return;
        }

        idSession = getIntent().getIntExtra("configSessionId", 0);
        operationMode = getIntent().getStringExtra("configSessionOperationMode");
        validateQuota = getIntent().getBooleanExtra("configSessionValidateQuota", false);
        validateReservation = getIntent().getBooleanExtra("configSessionValidateReservation", false);
        previousMinutes = getIntent().getIntExtra("configSessionPreviousMinutes", 0);
        activityId = getIntent().getLongExtra("accessControlConfigActivity", 0);

        setup();

        getCurrentUsers(false);
    }

    /**
     * Left empty; the drawer content is refreshed through getCurrentUsers when the drawer opens
     * instead.
     */
    @Override
    protected void reloadMenuContent(boolean showDialogError) {

    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("control_acceso");
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        // Passes false because the drawer is already open.
        getCurrentUsers(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        //obtenemos el resultado
        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // true marks the code as scanned, so validacion_manual is sent as false.
            processCode(result.getContents(), true);
        }
    }

    @Override
    public void onAccessControlLogClicked(AccessControlLogDto dto)
    {
        // After confirmation, the entry's code is sent again through processCode as a manual
        // validation, and then the drawer is closed.
        showDialogConfirm(AppUtils.getString("confirm_salida_control_acceso"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                processCode(dto.getCode(), false);
                dialog.dismiss();

                //cerrar el menu
                closeMenu();
            }
        });
    }

    private void setup()
    {
        setupMenuButton(R.drawable.icon_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });

        // aq is inherited from the parent activity and bound to this layout.
        aq.id(R.id.btnScanQr).text(AppUtils.getString("escanear")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCode();
            }
        });

        aq.id(R.id.btnManualQR).text(AppUtils.getString("introducir_manualmente")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manualCode();
            }
        });
    }

    /**
     * When openMenuOnFinish is true, the drawer opens after a successful refresh; every call here
     * passes false.
     */
    private void getCurrentUsers(final boolean openMenuOnFinish)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("id_sesion", idSession);
        params.put("id_actividad", activityId);

        showLoading();
        new EmptyDto().post("gestor/sociosControlAcceso",
                params,
                AccessControlLogDto.class,
                new ZSRemoteDto.RemoteDtoResponseListener() {
                    @Override
                    public void remoteDtoServerFinish(List<Object> results, int statusCode, String title, String message, JSONObject errors)
                    {
                        hideLoading();

                        // Only status 200 updates the list; any other status reported through this
                        // callback leaves the screen unchanged.
                        if (statusCode == 200)
                        {
                            socios.clear();
                            socios.addAll(results);

                            // The localized format receives the number of members returned, for
                            // example 12 results put 12 into the "members inside" text.
                            aq.id(R.id.countUsers).text(String.format(AppUtils.getString("socios_dentro"), results.size()));

                            // The drawer header at index 0 gets the list only if it is an
                            // AccessControlManager; this activity is passed as listener, so taps
                            // come back to onAccessControlLogClicked.
                            final View header = mNavigationView.getHeaderView(0);
                            if(header instanceof AccessControlManager) {
                                ((AccessControlManager)header).setData(socios, ManagerAccessControlActivity.this);
                            }

                            if (openMenuOnFinish)
                                openMenu();
                        }
                    }

                    @Override
                    public void remoteDtoServerError(String title, int statusCode, String message)
                    {
                        hideLoading();
                        showFinishingErrorDialog(message);
                    }
                });
    }

    private void processCode(String code, boolean autoCode)
    {
        // A null or empty code shows the required-fields message and sends nothing.
        if (TextUtils.isEmpty(code))
        {
            showDialogMessage(AppUtils.getString("campos_obligatorios"));
            return;
        }

        //parametros
        final Map<String, Object> params = new HashMap<>();
        params.put("codigo_socio", code);
        params.put("id_sesion", idSession);
        params.put("modo_funcionamiento", operationMode);
        params.put("validar_reserva", validateReservation);
        params.put("validar_cuota", validateQuota);
        params.put("minutos_previos", previousMinutes);
        params.put("id_actividad", activityId);
        // Manual entry and the drawer exit path send true; only a scanned code sends false.
        params.put("validacion_manual", !autoCode);

        showLoading();
        new EmptyDto().post("gestor/controlAcceso",
                params,
                AccessControlLogDto.class,
                new ZSRemoteDto.RemoteDtoResponseListener()
                {
                    @Override
                    public void remoteDtoServerFinish(List<Object> results, int statusCode, String title, String message, JSONObject errors)
                    {
                        hideLoading();

                        // An empty result list leaves the previous check's display in place.
                        if (results.size() > 0)
                        {
                            AccessControlLogDto accessControlLogDto = (AccessControlLogDto)results.get(0);
                            // This single flag picks the colour of the avatar border and of the
                            // name, fee and message texts below.
                            boolean accesoOk = accessControlLogDto.isAccessOk();

                            //Image avatar de usuario
                            final RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.person_placeholder);

                            Glide.with(ManagerAccessControlActivity.this)
                                    .load(accessControlLogDto.getImageUrl())
                                    .apply(options)
                                    .into(aq.id(R.id.imageAvatar).getImageView());

                            ((CircleImageView)findViewById(R.id.imageAvatar)).setBorderColor(getResources().getColor(
                                    accesoOk ? R.color.access_ok : R.color.access_ko));

                            aq.id(R.id.textName).text(accessControlLogDto.getName().toUpperCase()).textColor(getResources().getColor(
                                    accesoOk ? R.color.access_ok : R.color.access_ko));
                            aq.id(R.id.textUserCode).text(accessControlLogDto.getFee().toUpperCase()).textColor(getResources().getColor(
                                    accesoOk ? R.color.access_ok : R.color.access_ko));
                            aq.id(R.id.textMessage).text(accessControlLogDto.getMessage().toUpperCase()).textColor(getResources().getColor(
                                    accesoOk ? R.color.access_ok : R.color.access_ko));

                            // The count shown comes from the counter returned with this check, not
                            // from a new current-users request, so socios is not updated here.
                            aq.id(R.id.countUsers).text(String.format(AppUtils.getString("socios_dentro"), ((AccessControlLogDto) results.get(0)).getCounter()));
                        }
                    }

                    @Override
                    public void remoteDtoServerError(String title, int statusCode, String message) {
                        hideLoading();
                        showFinishingErrorDialog(message);
                    }
                });
    }

    /**
     * Asks for a code in a dialog; it is submitted in three ways: the keyboard Done action, typing
     * the sixth character, or the accept button. Each way dismisses the dialog and calls
     * processCode as a manual validation.
     */
    private void manualCode()
    {
        final EditText edit = new EditText(this);
        final CustomDialog dialog  = new CustomDialog(this);
        edit.setTextColor(getResources().getColor(R.color.white));
        edit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The keyboard is set to capitalise characters as they are typed.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                // Showing the keyboard is posted to the field's queue so it runs after the focus
                // change has been handled.
                edit.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    dialog.dismiss();

                    processCode(edit.getText().toString(), false);
                    return true;
                }

                return false;
            }
        });

        edit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: as soon as the sixth character is typed, the dialog closes and the
                // six-character code is submitted without pressing Done.
                if (editable != null && editable.length() == 6)
                {
                    dialog.dismiss();

                    processCode(edit.getText().toString(), false);
                }
            }
        });

        // The soft input mode is set before show so the keyboard is requested when the window
        // appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        dialog.setDialogTitle(AppUtils.getString("codigo_socio"));
        dialog.addCustomView(edit);
        dialog.setPositiveButton(AppUtils.getString("aceptar"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

                processCode(edit.getText().toString(), false);
            }
        });
        dialog.setNegativeButton(AppUtils.getString("cancelar"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Requesting focus fires the focus listener above, which brings up the keyboard.
        edit.requestFocus();
    }

    private void scanCode()
    {
        // Starts a QR-only scan with the beep off, the barcode image enabled and the orientation
        // locked; the code comes back through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt(AppUtils.getString("escanear"));
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(true);
        integrator.initiateScan();
    }
}
