/*
 * Lets a manager choose access-control settings and then opens the access-control screen with
 * them. onCreate checks that the signed-in user is a manager, labels and wires the views, and then
 * asks the server endpoint "gestor/configControlAcceso" for the configuration. The response fills
 * the minutes field, the two checkboxes and the three spinners. The Continue button reads those
 * controls back into extras for ManagerAccessControlActivity. The config field is set only by a
 * successful load, and each spinner position is used directly as an index into config's sessions,
 * modes or activities list, so the spinners must be built from that same config.
 */
package com.zalribex.ismygym.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.AccessControlConfigDto;
import com.zalribex.ismygym.dto.AccessControlLogDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.List;

import org.json.JSONObject;

/**
 * Screen that exists only for manager users; anyone else is sent back as soon as it is created.
 */
public class ManagerAccessControlConfigActivity extends MenuParentActivity {

    // VIEW
    private EditText editMinutes;
    private CheckBox checkValidateCuota;
    private CheckBox checkValidateReservation;
    private Spinner spinnerSession;
    private Spinner spinnerModo;
    private Spinner spinnerActivity;

    // DATA
    private AccessControlConfigDto config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_access_control_config);

        // Security check
        UsuarioDto u = MainApplication.getInstance().getUsuarioAutenticado();
        // With no authenticated user, or one who is not a manager, the activity closes before any
        // view is looked up or any request is made.
        if (u == null || !u.isManager()) {
            finish();
        } else {
            setupTexts();
            setup();
            // The load runs last because its callback writes into the views that setup() has just
            // found.
            loadConfig();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("control_acceso");
    }

    @Override
    protected int getNavigationViewHeaderResourceId() {
        return 0;
    }

    /**
     * Left empty, so this screen has no menu content to reload.
     */
    @Override
    protected void reloadMenuContent(final boolean removeNoNetworkMessage) {

    }

    private void setup() {
        editMinutes = findViewById(R.id.editMinutes);
        checkValidateCuota = findViewById(R.id.checkboxValidateCuota);
        checkValidateReservation = findViewById(R.id.checkboxValidateReservation);
        spinnerSession = findViewById(R.id.spinnerSesion);
        spinnerModo = findViewById(R.id.spinnerMode);

        hideNotifications();
        enableMenuSwipe(false);

        aq.id(R.id.labelActivity).text(AppUtils.getString("validar_actividad_cuota"));

        aq.id(R.id.btnContinuar).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openManagerAccessControl();
            }
        });

        // Sets the initial visibility from the checkbox's layout state. The setChecked call in
        // loadConfig fires the listener below, so the rows later follow the server value too.
        setupVisibility(checkValidateReservation.isChecked());
        checkValidateReservation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                setupVisibility(b);
            }
        });

        // Config colors
        final ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}, // checked
                },
                new int[]{
                        ContextCompat.getColor(this, R.color.grey_checkbox_off),
                        AppUtils.getSecondaryColor()
                }
        );

        // Both checkboxes share one tint: the grey resource color when unchecked and the app's
        // secondary color when checked.
        checkValidateCuota.setButtonTintList(colorStateList);
        checkValidateReservation.setButtonTintList(colorStateList);

        // Use defualt font for inputs
        AppUtils.addFontTextWatcher(this, editMinutes);
        AppUtils.addFontTextWatcher(this, checkValidateCuota);
        AppUtils.addFontTextWatcher(this, checkValidateReservation);
    }

    private void setupTexts() {
        aq.id(R.id.labelControlAcceso).text(AppUtils.getString("configuracion"));
        aq.id(R.id.labelInfo).text(AppUtils.getString("control_acceso_info"));
        aq.id(R.id.labelValidateCuota).text(AppUtils.getString("cuota_valida"));
        aq.id(R.id.labelValidateReservation).text(AppUtils.getString("validar_reserva"));
        aq.id(R.id.labelMinutes).text(AppUtils.getString("minutos_previos"));
        aq.id(R.id.labelSession).text(AppUtils.getString("validar_sesion_concreta"));
        aq.id(R.id.labelMode).text(AppUtils.getString("modo_entrada"));
        aq.id(R.id.labelActivity).text(AppUtils.getString("validar_actividad_cuota"));
    }

    /**
     * The minutes and session rows only matter when reservation validation is on, so they are
     * removed from the layout (GONE) otherwise.
     */
    private void setupVisibility(final boolean isSessionVisible) {
        aq.id(R.id.viewMinutes).visibility(isSessionVisible ? View.VISIBLE : View.GONE);
        aq.id(R.id.viewSession).visibility(isSessionVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs only after config has been loaded. Each array is filled in list order, so spinner
     * position n is list index n. For example, picking the third mode reads
     * config.getModes().get(2). Names are upper-cased for display only; the DTOs are left as they
     * are.
     */
    private void setupSpinners() {
        // The activity spinner is looked up here and not in setup(), so it has no value until the
        // config arrives.
        spinnerActivity = findViewById(R.id.spinnerActivity);

        // Sessions
        String[] sessionsArray = new String[config.getSessions().size()];
        int i = 0;
        for (final AccessControlConfigDto.Session s : config.getSessions()) {
            sessionsArray[i] = s.getName().toUpperCase();
            i++;
        }

        ArrayAdapter<String> adapterSessions = new ArrayAdapter<>(this, R.layout._spinner_item, sessionsArray);
        spinnerSession.setAdapter(adapterSessions);

        // Modes
        String[] modesArray = new String[config.getModes().size()];
        i = 0;
        for (final AccessControlConfigDto.Mode s : config.getModes()) {
            modesArray[i] = s.getName().toUpperCase();
            i++;
        }

        ArrayAdapter<String> adapterModes = new ArrayAdapter<>(this, R.layout._spinner_item, modesArray);
        spinnerModo.setAdapter(adapterModes);

        // Activities
        String[] activityArray = new String[config.getActivities().size()];
        i = 0;
        for (final AccessControlConfigDto.Activity a : config.getActivities()) {
            activityArray[i] = a.getName().toUpperCase();
            i++;
        }

        ArrayAdapter<String> adapterActivities = new ArrayAdapter<>(this, R.layout._spinner_item, activityArray);
        spinnerActivity.setAdapter(adapterActivities);
    }

    /**
     * A loading indicator stays up until one of the two callbacks runs. A response with at least
     * one item uses only the first item as the configuration. A null or empty list closes the
     * screen, and a server error shows a dialog through showFinishingErrorDialog.
     */
    private void loadConfig() {
        showLoading();
        new AccessControlLogDto().get("gestor/configControlAcceso", AccessControlConfigDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(final List<Object> dataList, final int error, final String description, final String showDialog, final JSONObject jsonObject) {
                hideLoading();

                if (dataList != null && dataList.size() > 0) {
                    config = (AccessControlConfigDto) dataList.get(0);
                    // "%d" formats with the default locale, so the digits shown depend on the
                    // device locale.
                    editMinutes.setText(String.format("%d", config.getMinutes()));
                    checkValidateCuota.setChecked(config.isValidateCuota());
                    checkValidateReservation.setChecked(config.isValidateReservation());
                    setupSpinners();
                } else {
                    finish();
                }
            }

            @Override
            public void remoteDtoServerError(final String description, final int error, final String showDialog) {
                hideLoading();
                showFinishingErrorDialog(showDialog);
            }
        });
    }

    /**
     * A blank minutes field gives 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException if the text is not a whole number.
     */
    private void openManagerAccessControl() {
        int minutes = 0;
        if (!editMinutes.getText().toString().trim().equals("")) {
            minutes = Integer.parseInt(editMinutes.getText().toString().trim());
        }

        Bundle extras = new Bundle();
        extras.putBoolean("configSessionValidateQuota", checkValidateCuota.isChecked());
        extras.putBoolean("configSessionValidateReservation", checkValidateReservation.isChecked());
        extras.putInt("configSessionPreviousMinutes", minutes);

        // The title is taken from the incoming extras and defaults to the "control_acceso" string
        // when the key is absent.
        String screenTitle = getIntent().getExtras().getString("extraScreenTitle", AppUtils.getString("control_acceso"));

        // Save activity
        if (config.getActivities().size() > 0) {
            // The activity id is added only when the list is non-empty. With an empty list no key
            // is written.
            final AccessControlConfigDto.Activity a = config.getActivities().get(spinnerActivity.getSelectedItemPosition());
            extras.putLong("accessControlConfigActivity", a.getId());
        }

        // Save mode
        int selectedModePosition = spinnerModo.getSelectedItemPosition();
        // A position outside the modes list, such as -1 when nothing is selected or any position
        // when the list is empty, falls back to mode "A".
        extras.putString("configSessionOperationMode", selectedModePosition >= 0 && selectedModePosition < config.getModes().size() ? config.getModes().get(selectedModePosition).getMode() : "A");

        // Save session / validate reservation
        int sessionId = 0;
        // sessionId stays 0, and the title stays unchanged, when reservation validation is off or
        // position 0 is selected. For example, position 2 sends sessions.get(2).getId() and uses
        // that session's name as the screen title.
        if (checkValidateReservation.isChecked()) {
            int spinnerSessionPos = spinnerSession.getSelectedItemPosition();
            if (spinnerSessionPos > 0) {
                sessionId = config.getSessions().get(spinnerSessionPos).getId();
            }

            // Save session descrption as title
            if (spinnerSessionPos > 0) {
                screenTitle = config.getSessions().get(spinnerSessionPos).getName();
            }
        }

        extras.putString("extraScreenTitle", screenTitle);
        extras.putInt("configSessionId", sessionId);
        openIntent(ManagerAccessControlActivity.class, extras);
    }
}
