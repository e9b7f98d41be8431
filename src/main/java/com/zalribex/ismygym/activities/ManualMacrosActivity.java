/*
 * Lets the user type protein, fat and hydrate amounts by hand and post them as one macro record.
 * onCreate reads a UserMacrosDto from the intent extras, works out the remaining allowance for
 * each macro as count minus current, and draws it in the nutrition rings. A single TextWatcher
 * re-reads all three fields on every edit and redraws the rings with the typed values. On confirm
 * the values are posted to "socio/registrarMacro". After the success dialog a "macrosUpdated"
 * notification is posted, and this activity also observes that notification and finishes on it.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.UserMacrosDto;
import com.zalribex.ismygym.partials.RowInfoNutrition;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONObject;

public class ManualMacrosActivity extends MenuNotificationsParentActivity {
    //VIEWS
    private EditText etProt;
    private EditText etFat;
    private EditText etHydr;

    //DATA
    private UserMacrosDto userMacros;
    /**
     * Remaining allowance per macro, set once in onCreate. It goes negative when current exceeds
     * count: the hints clamp it to 0, but the rings receive the raw value.
     */
    private float availProt;
    private float avalFat;
    private float availHydr;

    private RowInfoNutrition infoNutrition;

    /**
     * Values typed so far, kept in step by the TextWatcher; an empty field counts as 0.
     */
    private float prot = 0;
    private float fat = 0;
    private float hydr = 0;

    /**
     * Set in onCreate to show exactly one decimal, e.g. 12.345 is shown as 12.3, using the default
     * locale's separator.
     */
    private NumberFormat mFormatter = NumberFormat.getInstance(); //Para truncar el numero de decimales

    //region Actividad
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_macros);

        //Formateador numero de decimales
        mFormatter.setMinimumFractionDigits(1);
        mFormatter.setMaximumFractionDigits(1);

        this.aq.id(R.id.btnContinuar).text(AppUtils.getString("anyadir_registro_macros")).clicked(v -> btnContinuarClicked());

        //DATA
        this.userMacros = getRemoteDtoFromExtras("extraMacrosDto", UserMacrosDto.class);
        // Example: count 150 and current 120 leave 30 available; current 170 leaves -20.
        this.availProt = this.userMacros.getCountProteins() - this.userMacros.getCurrentProteins();
        this.avalFat = this.userMacros.getCountFat() - this.userMacros.getCurrentFat();
        this.availHydr = this.userMacros.getCountHydrates() - this.userMacros.getCurrentHydrates();

        //RINGS
        this.infoNutrition = findViewById(R.id.nutritionInfo);
        // Runs before setupEditTexts, while prot, fat and hydr are still 0, so the first draw
        // shows only the remaining allowance.
        updateRings();

        //Notifications
        ZSNotificationCenter.getInstance().addObserver("macrosUpdated", this);

        //EDITTEXTS
        setupEditTexts();
    }


    @Override
    protected void onDestroy() {
        // Pairs with the addObserver in onCreate so the shared notification center stops calling
        // this activity once it is destroyed.
        super.onDestroy();

        //Notifications
        ZSNotificationCenter.getInstance().removeObserver("macrosUpdated", this);
    }


    //region Notificaciones
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // super.update runs first; the cast assumes every observed notification arrives as a
        // ZSNotification.
        ZSNotification notification = (ZSNotification) data;

        // This activity posts this notification itself after a successful registration, so the
        // notification also closes it.
        if ("macrosUpdated".equals(notification.getNotification())) {
            finish();
        }
    }
    //endregion
    //endregion


    //region MENU PARENT ACTIVITY
    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("nutricion");
    }
    //endregion


    //region PROPIOS
    private void setupEditTexts() {
        this.etProt = findViewById(R.id.editTextProt);
        this.etFat = findViewById(R.id.editTextFat);
        this.etHydr = findViewById(R.id.editTextHydr);

        //Hints
        this.etProt.setHint(String.format(AppUtils.getString("maximo_actual"), String.valueOf(this.mFormatter.format(this.availProt > 0 ? this.availProt : 0))));
        // Each hint fills the maximo_actual format with the remaining amount clamped to 0, e.g. an
        // avalFat of -4.2 is shown as 0.0.
        this.etFat.setHint(String.format(AppUtils.getString("maximo_actual"), String.valueOf(this.mFormatter.format(this.avalFat > 0 ? this.avalFat : 0))));
        this.etHydr.setHint(String.format(AppUtils.getString("maximo_actual"), String.valueOf(this.mFormatter.format(this.availHydr > 0 ? this.availHydr : 0))));

        //Labels
        this.aq.id(R.id.textViewFormLabelProt).text(AppUtils.getFormLabel("proteinas_sin_valor", true));
        this.aq.id(R.id.textViewFormLabelFat).text(AppUtils.getFormLabel("grasas_sin_valor", true));
        this.aq.id(R.id.textViewFormLabelHydr).text(AppUtils.getFormLabel("hidratos_sin_valor", true));

        // One watcher is shared by all three fields. It ignores which Editable changed and
        // re-reads every field, so the rings always reflect all three values together.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String protString = ManualMacrosActivity.this.etProt.getText().toString();
                    String fatString = ManualMacrosActivity.this.etFat.getText().toString();
                    String hydrString = ManualMacrosActivity.this.etHydr.getText().toString();

                    // Treating an empty field as 0 lets the user clear a box and shrink its ring
                    // without a parse error.
                    ManualMacrosActivity.this.prot = TextUtils.isEmpty(protString) ? 0 : Float.parseFloat(protString);
                    ManualMacrosActivity.this.fat = TextUtils.isEmpty(fatString) ? 0 : Float.parseFloat(fatString);
                    ManualMacrosActivity.this.hydr = TextUtils.isEmpty(hydrString) ? 0 : Float.parseFloat(hydrString);

                    updateRings();
                } catch (NumberFormatException e) {
                    // Text such as "." fails to parse. Fields assigned before the failing one keep
                    // their new values, later ones keep their old values, and the rings are not
                    // redrawn.
                    Log.e(tagDebug, e.getMessage(), e);
                }
            }
        };

        // The same watcher instance is registered on all three fields.
        this.etProt.addTextChangedListener(textWatcher);
        this.etFat.addTextChangedListener(textWatcher);
        this.etHydr.addTextChangedListener(textWatcher);

        // Para que escriban con la fuente adecuada
        AppUtils.addFontTextWatcher(this, this.etProt);
        AppUtils.addFontTextWatcher(this, this.etFat);
        AppUtils.addFontTextWatcher(this, this.etHydr);
    }

    private void btnContinuarClicked() {
        // Validar todo
        List<EditText> editTexts = Arrays.asList(this.etProt, this.etFat, this.etHydr);
        // Parsing happens only when validateEditTexts returns true, and the values are read again
        // from the fields rather than taken from prot, fat and hydr.
        if (AppUtils.validateEditTexts(editTexts, this, AppUtils.getString("campos_obligatorios"))) {
            // Registrar
            float currentProt = Float.parseFloat(this.etProt.getText().toString());
            float currentFat = Float.parseFloat(this.etFat.getText().toString());
            float currentHydr = Float.parseFloat(this.etHydr.getText().toString());

            // The record is rejected only when all three values are 0 or less; one positive value
            // is enough, e.g. 0, 0 and 25 passes.
            if (currentProt <= 0 && currentFat <= 0 && currentHydr <= 0) {
                showDismissableInfoDialog(AppUtils.getString("error_macros"));
                return;
            }

            // Nothing is sent until the user accepts the confirmation dialog; the loading
            // indicator starts only after that.
            showDialogConfirm(AppUtils.getString("confirmacion_registro_macro"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();

                    // The request parameters are proteinas, grasas and hidratos, each holding the
                    // parsed float.
                    Map<String, Object> params = new HashMap<>();
                    params.put("proteinas", currentProt);
                    params.put("grasas", currentFat);
                    params.put("hidratos", currentHydr);

                    // A new UserMacrosDto serves only to make the post; the response data is not
                    // read.
                    new UserMacrosDto().post("socio/registrarMacro", params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
                        @Override
                        public void remoteDtoServerFinish(List<Object> data, int retCode, String user_message, String debug_message, JSONObject jsonData) {
                            hideLoading();

                            showDialogMessage(AppUtils.getString("aviso"), AppUtils.getString("macro_registrada_correctamente"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Para que recargue en la lista de mealsListDto de manera personalizada
                                    ZSNotificationCenter.getInstance().postNotification("macrosUpdated", null);

                                    // Finishes directly as well, after posting the notification
                                    // that also reaches this activity's update.
                                    ManualMacrosActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        public void remoteDtoServerError(String user_message, int retCode, String debug_message) {
                            // On failure the screen stays open with the typed values and shows the
                            // server's user message.
                            hideLoading();
                            showDismissableInfoDialog(user_message);
                        }
                    });
                }
            });
        }
    }

    private void updateRings() {
        // Drawing is skipped while either reference is null, e.g. when no dto came in the extras.
        if (this.userMacros != null && this.infoNutrition != null) {
            this.infoNutrition.set(AppUtils.getString("introducir_macros_manuales"), "", this.prot, this.fat, this.hydr, this.availProt, this.avalFat, this.availHydr);
        }
    }
    //endregion
}
