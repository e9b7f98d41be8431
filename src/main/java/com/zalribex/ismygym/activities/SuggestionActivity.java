/*
 * Shows a suggestion form with name, email and message fields and a terms checkbox. Name and email
 * are pre-filled from the authenticated user when there is one. On send, the form is checked in
 * this order: empty fields, then the checkbox, then connectivity. Only after these checks are the
 * three values posted to centro/sugerencias under a loading indicator. Success shows a
 * non-cancelable dialog whose button closes the activity, and an error shows its description.
 * While resumed, the activity observes a no-internet notification and opens the no-connection
 * screen when it arrives.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONObject;

public class SuggestionActivity extends MenuNotificationsParentActivity {

    private TextField fieldName;
    private TextField fieldEmail;
    private TextField fieldMessage;

    private AppCompatCheckBox checkTerms;
    private TextView labelTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);

        setupEditTexts();

        // labelTerms is assigned in setupEditTexts, so that call must come first.
        setCenterTerms(labelTerms);

        aq.id(R.id.btnEnviarSugerencia).text(AppUtils.getString("enviar")).clicked(v -> {
            sendSuggestion();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while visible; onPause removes the same name, so the notification
        // reaches this screen only between the two calls.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection",this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection",this);

    }

    @Override
    public void update(Observable zsNotificationCenter, Object object) {
        // The parent handles the notification first; after that, only the no-internet name is
        // acted on here.
        super.update(zsNotificationCenter, object);

        // The cast relies on the notification center passing ZSNotification objects.
        ZSNotification notif = (ZSNotification) object;
        String notification = notif.getNotification();

        if("notificationNoInternetConnection".equals(notification)){
            openNoInternetConnection();

        }

    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("sugerencias");
    }

    private void setupEditTexts(){

        aq.id(R.id.textTitle).text(AppUtils.getString("envianos_tus_sugerencias"));

        fieldName = (TextField)findViewById(R.id.fieldName);
        fieldEmail = (TextField)findViewById(R.id.fieldEmail);
        fieldMessage = (TextField)findViewById(R.id.fieldMessage);

        checkTerms = findViewById(R.id.checkAcceptTerms);
        labelTerms = findViewById(R.id.labelAcceptTerms);

        fieldName.setLabel(AppUtils.getFormLabel("nombre", true));
        fieldName.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        fieldEmail.setLabel(AppUtils.getFormLabel("email", true));
        fieldEmail.setInput(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        fieldMessage.setLabel(AppUtils.getFormLabel("mensaje", true));
        fieldMessage.setInput(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                InputType.TYPE_CLASS_TEXT);
        // Calling setSingleLine(false) after setLines keeps the message field multi-line, capped
        // at five lines.
        fieldMessage.getEditText().setLines(5);
        fieldMessage.getEditText().setSingleLine(false);
        fieldMessage.getEditText().setMaxLines(5);

        // With no authenticated user, the name and email fields stay empty for manual entry.
        UsuarioDto user = MainApplication.getInstance().getUsuarioAutenticado();
        if(user != null){
            fieldName.setText(user.getName());
            fieldEmail.setText(user.getEmail());
        }
    }

    private void sendSuggestion(){

        List<EditText> editTextList = Arrays.asList(
                fieldName.getEditText(),
                fieldEmail.getEditText(),
                fieldMessage.getEditText()
        );

        // If any of the three fields fails validation, the method stops here with the given
        // message. The later checks run only once all fields pass.
        if(!AppUtils.validateEditTexts(editTextList, this, AppUtils.getString("faltan_campos_reserva"))){
            return;
        }

        // The terms box is checked after field validation, so an incomplete form reports missing
        // fields first.
        if(!checkTerms.isChecked()){
            showDialogMessage("", AppUtils.getString("debe_aceptar_terminos"));
            return;
        }

        // Connectivity is tested before any request. When offline, nothing is sent and a message
        // is shown instead.
        if(AppUtils.testConnection(this)){
            String name = fieldName.getText();
            String email = fieldEmail.getText();
            String message = fieldMessage.getText();

            sendSuggestion(name, email, message);
        }else {
            showDialogMessage(AppUtils.getString("sugerencia_sin_conexion"));
        }
    }

    /**
     * Overload that performs the request; it relies on the caller having already validated the
     * values.
     */
    private void sendSuggestion(String name, String email, String message){

        showLoading();

        // The keys nombre, email and mensaje are the parameter names the endpoint receives.
        Map<String,Object> params = new HashMap<>();
        params.put("nombre", name);
        params.put("email", email);
        params.put("mensaje", message);

        EmptyDto emptyDto = new EmptyDto();
        // Both callbacks hide the loading indicator before showing their dialog.
        emptyDto.post("centro/sugerencias" , params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int responseCode, String s, String errorDescription, JSONObject responseCustomData) {
                hideLoading();

                showSuccessSendingSuggestionDialog();
            }

            @Override
            public void remoteDtoServerError(String s, int errorCode, String errorDescription) {
                hideLoading();

                showDismissableInfoDialog(errorDescription);
            }
        });

    }


    private void showSuccessSendingSuggestionDialog(){
        CustomDialog dialog = AppUtils.showDialogMessage(
                AppUtils.getString("sugerencia_enviada_titulo"),
                AppUtils.getString("sugerencia_enviada_mensaje"),
                (dialogInterface, i) -> finish());

        // The dialog cannot be dismissed with back or a touch outside it, so it closes through its
        // button, which finishes the activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }
}
