/*
 * Collects a self-registration form for the center stored in preferences and posts it to the
 * server. The center's settings decide which fields are shown and which are required. onCreate
 * looks up the field views first, then sets up the fee spinner, which is built again once the
 * member fee list arrives. It then sets labels, acceptance checkboxes and visibility rules. The
 * fields center, fees, selectedFee and photoPath carry state from setup through to submission. On
 * submit, btnSendRegistration runs its checks in order and stops at the first failure, then
 * sendRegistration builds the request on a background thread. When the server returns a user, that
 * user is logged in and a success dialog leads on to settings.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.FeeDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.partials.DateField;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.partials.TextFieldPassword;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSImageUtils;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONObject;

public class AutoRegisterActivity extends MenuNotificationsParentActivity {

    /**
     * Read once in onCreate before any other setup call; every visibility and requirement rule in
     * this class reads from it.
     */
    private CenterDto center;
    private TextField fieldName;
    private TextField fieldSurname;
    private TextField fieldEmail;
    private TextField fieldDni;
    private TextField fieldPhone;
    private TextField fieldSignupCode;
    private TextField fieldObservations;
    private TextFieldPassword fieldPassword;
    private TextFieldPassword fieldPassword2;
    private DateField fieldBirthDate;

    private AppCompatSpinner spinnerFees;
    /**
     * Starts empty so setupFees can run before the request returns, and is replaced as a whole by
     * the server list.
     */
    private List<FeeDto> fees = new ArrayList<>();
    /**
     * Id of the fee at the spinner's current position; it stays null for non-member signups or
     * when no fee was loaded, and is sent that way.
     */
    private Long selectedFee;

    /**
     * Path of the picked avatar image; null means no photo, and both the required-image check and
     * the request builder rely on that.
     */
    private String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoregister);
        center = PreferenceUtils.getSelectedCenter();
        // Field references must be looked up before any of the calls below label, hide or read
        // them.
        setUpEditTexts();
        // The first setupFees runs with an empty list, so the fee wrapper stays hidden until
        // requestFees rebuilds it with server data.
        setupFees();
        requestFees();
        setUpText();
        setupChecks();
        checkIfRegisterCodeIsNeeded();
        checkIfPasswordIsRequired();
        setUpProfileLayout();

        aq.id(R.id.btnRegistrar).text(AppUtils.getString("enviar")).clicked(v -> btnSendRegistration());
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // Only the no-connection notification is acted on; every other notification is left to the
        // parent's update.
        ZSNotification notification = (ZSNotification) data;
        if ("notificationNoInternetConnection".equals(notification.getNotification()))
            openNoInternetConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is in the foreground and removed again in onPause, so a
        // paused screen does not open the no-connection view.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onImageSelected(String path) {
        super.onImageSelected(path);
        // Keeping the path lets the photo be uploaded later and removed with the remove button;
        // the file is decoded in full for the preview.
        photoPath = path;
        aq.id(R.id.imageAvatar).getImageView().setImageBitmap(BitmapFactory.decodeFile(photoPath));
        aq.id(R.id.btnRemovePhoto).getView().setVisibility(View.VISIBLE);
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("autorregistro");
    }

    private void setUpEditTexts() {
        fieldName = (TextField) aq.id(R.id.fieldName).getView();
        fieldSurname = (TextField) aq.id(R.id.fieldSurname).getView();
        fieldEmail = (TextField) aq.id(R.id.fieldEmail).getView();
        fieldDni = (TextField) aq.id(R.id.fieldDni).getView();
        fieldPhone = (TextField) aq.id(R.id.fieldPhone).getView();
        fieldSignupCode = (TextField) aq.id(R.id.fieldSignupCode).getView();
        fieldObservations = (TextField) aq.id(R.id.fieldObservations).getView();
        fieldPassword = (TextFieldPassword) aq.id(R.id.fieldPassword).getView();
        fieldPassword2 = (TextFieldPassword) aq.id(R.id.fieldPassword2).getView();
        fieldBirthDate = (DateField) aq.id(R.id.fieldBirthDate).getView();
    }

    private void setUpText() {
        aq.id(R.id.textAutoRegister).text(center.getAutoRegisterText());
        aq.id(R.id.personalDataTitle).text(AppUtils.getString("tus_datos"));
        fieldName.setLabel(AppUtils.getFormLabel("nombre", true));
        fieldName.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        fieldSurname.setLabel(AppUtils.getFormLabel("apellidos", true));
        fieldSurname.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        fieldEmail.setLabel(AppUtils.getFormLabel("email", true));
        fieldEmail.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The "required" mark on the document label follows the same center flag that decides
        // whether btnSendRegistration validates this field.
        fieldDni.setLabel(AppUtils.getFormLabel("dni", getSelectedCenter().isIdentityDocumentRequired()));
        fieldDni.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        fieldPhone.setLabel(AppUtils.getFormLabel("telefono", false));
        fieldPhone.setInput(InputType.TYPE_CLASS_NUMBER);
        fieldSignupCode.setLabel(AppUtils.getFormLabel("codigo_invitacion_hint", true));
        fieldSignupCode.setInput(InputType.TYPE_CLASS_TEXT);
        fieldBirthDate.setLabel(AppUtils.getFormLabel("fecha_nacimiento", center.isAutoRegisterBirthDateRequired()));
        // Starts with no date, so an untouched field sends an empty birth date.
        fieldBirthDate.setDate(null);
        // GUEST signups hide the birth date, and the submit check only enforces it while visible,
        // so a hidden field never blocks submission.
        fieldBirthDate.setVisibility(center.getSignupType() == CenterDto.SignupType.GUEST ? View.GONE : View.VISIBLE);
        fieldObservations.setLabel(AppUtils.getFormLabel("observaciones", false));
        fieldObservations.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        fieldPassword.setLabel(AppUtils.getFormLabel("password", true));
        fieldPassword2.setLabel(AppUtils.getFormLabel("repetir_password", true));

        aq.id(R.id.labelFees).text(AppUtils.getFormLabel("tarifa", true));
    }

    private void requestFees() {
        // Only MEMBER signups fetch fees; for other signup types the fee wrapper is never shown.
        if (center.getSignupType() == CenterDto.SignupType.MEMBER) {
            showLoading();
            new EmptyDto().get("tarifa/list?parasocios=true", FeeDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
                @Override
                public void remoteDtoServerFinish(List<Object> list, int responseStatusCode, String responseMessage, String currentUrl, JSONObject object) {
                    hideLoading();
                    // The raw list is cast to FeeDto items, relying on the FeeDto class passed to
                    // get; setupFees then rebuilds the spinner from it.
                    fees = (List<FeeDto>) (List) list;
                    setupFees();
                }

                @Override
                public void remoteDtoServerError(String error, int responseStatusCode, String currentUrl) {
                    // On error, fees keeps its earlier empty list, so the wrapper stays hidden and
                    // selectedFee stays null.
                    hideLoading();
                }
            });
        }
    }

    private void setupFees() {
        spinnerFees = (AppCompatSpinner) findViewById(R.id.spinnerFees);
        // Visible only for a MEMBER signup with at least one fee; for example, a member center
        // whose request returned 0 fees keeps the wrapper GONE.
        aq.id(R.id.wrapperFees).visibility(center.getSignupType() == CenterDto.SignupType.MEMBER && fees.size() > 0 ? View.VISIBLE : View.GONE);

        if (center.getSignupType() == CenterDto.SignupType.MEMBER) {

            List<String> spinnerTitle = new ArrayList<>();
            for (FeeDto fee : fees) {
                spinnerTitle.add(fee.getTitle());
            }
            // Titles are added in the same order as fees, so a spinner position is also an index
            // into fees.
            spinnerFees.setAdapter(new ArrayAdapter<>(this, R.layout._spinner_item, spinnerTitle));
            spinnerFees.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentAdapter, View view, int position, long id) {
                    // Valid only because the adapter was built from this same list in this same
                    // order.
                    selectedFee = fees.get(position).getFeeId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentAdapter) {
                }
            });
        }
    }

    private void setupChecks() {
        // Builds one row per required check: row 0 is the terms row with its two links, then one
        // plain row for each center signup check. btnSendRegistration relies on this order to
        // choose its message.
        LinearLayout container_checks = (LinearLayout) findViewById(R.id.container_checks);

        LayoutInflater inflater = LayoutInflater.from(this);
        View row = inflater.inflate(R.layout._row_check_text_register, container_checks, false);
        TextView label = row.findViewById(R.id.labelAcceptTerms);

        String textPoliticasPrivacidad = AppUtils.getString("politicas_privacidad");
        String textBasesLegales = AppUtils.getString("bases_legales");
        String textAceptaTerminos = AppUtils.getString("acepto_politicas_privacidad_y_bases_legales");
        // The template receives both link texts as format arguments, so their positions in the
        // final sentence can be found afterwards.
        String textAceptaTerminosLink = String.format(textAceptaTerminos, textPoliticasPrivacidad, textBasesLegales);

        SpannableString ss = new SpannableString(textAceptaTerminosLink);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String url = getSelectedCenter().getPrivacyPoliciesUrl();
                // The link opens a browser only when the center has a URL; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(url)) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String url = getSelectedCenter().getLegalBasesUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        };

        // Each span covers the first occurrence of its link text; for example, a link text found
        // at index 10 with length 5 gets a span from 10 to 15.
        int privacyStart = textAceptaTerminosLink.indexOf(textPoliticasPrivacidad);
        int legalBasesStart = textAceptaTerminosLink.indexOf(textBasesLegales);
        ss.setSpan(clickableSpan, privacyStart, privacyStart + textPoliticasPrivacidad.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(clickableSpan2, legalBasesStart, legalBasesStart + textBasesLegales.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        label.setText(ss);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        label.setMovementMethod(LinkMovementMethod.getInstance());
        label.setHighlightColor(AppUtils.getSecondaryColor());

        container_checks.addView(row);

        // Extra center checks reuse the same row layout but show plain text with no links.
        for (String checkText : getSelectedCenter().getSignupChecks()) {
            row = inflater.inflate(R.layout._row_check_text_register, container_checks, false);
            label = row.findViewById(R.id.labelAcceptTerms);

            label.setText(checkText);
            container_checks.addView(row);
        }
    }

    private void setUpProfileLayout() {
        aq.id(R.id.imageAvatar).image(R.drawable.person_placeholder);
        aq.id(R.id.btnCamara).clicked(this, "showDialogChooseImageSource");
        // Clearing the photo asks for confirmation first, through removeUserAvatar.
        aq.id(R.id.btnRemovePhoto).clicked(v -> removeUserAvatar());
    }

    private void removeUserAvatar() {
        // Only the positive button acts; the negative listener is null, so declining leaves the
        // photo in place.
        AppUtils.showDialogConfirm(AppUtils.getString("eliminar_avatar_titulo"), AppUtils.getString("eliminar_avatar_mensaje"), AppUtils.getString("si"), AppUtils.getString("no"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aq.id(R.id.imageAvatar).image(R.drawable.person_placeholder);
                        aq.id(R.id.btnRemovePhoto).getView().setVisibility(View.GONE);
                        // Deleting the file and clearing the path means a later submit neither
                        // uploads the photo nor counts it toward a required profile image.
                        removePhotoFile();
                    }
                }, null);
    }

    private void removePhotoFile() {
        if (photoPath != null) {
            File imgFile = new File(photoPath);
            if (imgFile.exists()) {
                imgFile.delete();
            }
            // The path is cleared even when the file no longer exists on disk.
            photoPath = null;
        }
    }

    private void checkIfRegisterCodeIsNeeded() {
        // This visibility matches whether btnSendRegistration adds the code field to the fields it
        // validates.
        if (center.getAutoRegisterCodeRequired())
            fieldSignupCode.setVisibility(View.VISIBLE);
        else fieldSignupCode.setVisibility(View.GONE);
    }

    private void checkIfPasswordIsRequired() {
        int visibility = center.isPasswordRequired() ? View.VISIBLE : View.GONE;
        fieldPassword.setVisibility(visibility);
        fieldPassword2.setVisibility(visibility);
    }

    private void btnSendRegistration() {
        // Name, surname and email are always validated. The list is copied into an ArrayList
        // because the fixed-size Arrays.asList result could not take the optional fields added
        // below.
        List<EditText> fields = new ArrayList<>(Arrays.asList(
                fieldName.getEditText(),
                fieldSurname.getEditText(),
                fieldEmail.getEditText()
        ));

        // The image check runs before any text validation, so a missing required photo is reported
        // first.
        boolean profileImageRequired = center.isProfileImageRequired();
        boolean photoPathImageRequired = photoPath != null;
        if (profileImageRequired && !photoPathImageRequired) {
            showDialogMessage(AppUtils.getString("imagen_perfil_obligatoria"));
            return;
        }

        if (center.getAutoRegisterCodeRequired())
            fields.add(fieldSignupCode.getEditText());

        if (center.isIdentityDocumentRequired())
            fields.add(fieldDni.getEditText());

        // A false result ends the submit; the message passed in is given to validateEditTexts.
        if (!AppUtils.validateEditTexts(fields, this, AppUtils.getString("formulario_incompleto")))
            return;

        Date date = fieldBirthDate.getDate();
        // The visibility condition lets GUEST signups, whose birth date is hidden, through even
        // when the center requires a birth date.
        if (center.isAutoRegisterBirthDateRequired() && fieldBirthDate.getVisibility() == View.VISIBLE && date == null) {
            showDialogMessage(AppUtils.getString("formulario_incompleto"));
            return;
        }

        // Stays empty when no password is required; sendRegistration then leaves the password key
        // out of the request.
        String passHash = "";
        if (center.isPasswordRequired()) {
            String password = fieldPassword.getText();
            String password2 = fieldPassword2.getText();
            // Six characters is the minimum: "abc12", of length 5, is rejected, and "abc123"
            // passes.
            if (password.length() < 6) {
                showDialogMessage(AppUtils.getString("password_corta"));
                return;
            }
            if (!password.equals(password2)) {
                showDialogMessage(AppUtils.getString("password_no_coinciden"));
                return;
            }
            // Only the AppUtils.MD5 result leaves this method; the typed password is never passed
            // on.
            passHash = AppUtils.MD5(password);
        }

        LinearLayout container_checks = (LinearLayout) findViewById(R.id.container_checks);
        // Every row must be checked, and the first unchecked row ends the submit. Row 0 is the
        // terms row, so it gets the terms message; other rows get the generic checks message.
        for (int i = 0; i < container_checks.getChildCount(); i++) {
            View row = container_checks.getChildAt(i);
            AppCompatCheckBox check = row.findViewById(R.id.checkAcceptTerms);
            if (!check.isChecked()) {
                showDialogMessage("", i == 0 ? AppUtils.getString("debe_aceptar_terminos") : AppUtils.getString("error_checks_registro"));
                return;
            }
        }

        String birthDate = "";
        if (date != null) {
            // Month comes first; for example, 5 March 1990 becomes "03/05/1990".
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            birthDate = sdf.format(date);
        }

        // Hidden fields such as the document number or signup code are still read, and their
        // current text is sent.
        sendRegistration(fieldName.getText(), fieldSurname.getText(), fieldEmail.getText(), fieldDni.getText(), fieldPhone.getText(), fieldSignupCode.getText(), fieldObservations.getText(), selectedFee, passHash, birthDate);
    }

    private void sendRegistration(final String name, final String surname, final String email, final String documentNumber, final String phone, final String signupCode, final String observations, final Long selectedFee, final String passHash, final String birthDate) {
        // Connection is tested before the loading indicator appears, so an offline attempt only
        // shows a message.
        if (!AppUtils.testConnection(this)) {
            showDialogMessage(AppUtils.getString("conexion_a_internet_necesaria"));
            return;
        }
        showLoading();
        (new Thread(() -> {
            // Image encoding and request building happen on this new thread rather than on the UI
            // thread.
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> avatar = null;
            if (photoPath != null) {
                avatar = new HashMap<>();
                String base64 = ZSImageUtils.encodeToBase64(photoPath, 75);
                avatar.put("name", "a-autoregister.jpeg");
                avatar.put("base64", base64);
            }
            // The "avatar" key is always present and holds null when no photo was chosen.
            params.put("avatar", avatar);
            params.put("nombre", name);
            params.put("apellidos", surname);
            params.put("email", email);
            params.put("telefono", phone);
            params.put("codigo", signupCode);
            params.put("observaciones", observations);
            // May be null when no fee was selected.
            params.put("id_tarifa", selectedFee);
            params.put("dni", documentNumber);
            params.put("fecha_nacimiento", birthDate);
            // The key is only added when a password was required and hashed.
            if (!passHash.isEmpty())
                params.put("password", passHash);

            new EmptyDto().post("socio/registro", params, UsuarioDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
                @Override
                public void remoteDtoServerFinish(final List<Object> list, int responseStatusCode, String responseMessage, String currentUrl, JSONObject object) {
                    hideLoading();

                    // Success needs a UsuarioDto as the first item; any other response only hides
                    // the loading indicator.
                    if (list.size() > 0 && list.get(0) instanceof UsuarioDto) {
                        UsuarioDto usuario = (UsuarioDto) list.get(0);
                        // Attaches the hash computed here to the returned user before that user is
                        // logged in.
                        usuario.setPassHash(passHash);
                        registrationOK(usuario);
                    }
                }

                @Override
                public void remoteDtoServerError(String currentUrl, int responseStatusCode, String error) {
                    hideLoading();
                    // The server's error text is shown to the user in a dismissable dialog.
                    showDismissableInfoDialog(error);
                }
            });
        })).start();
    }

    private void registrationOK(UsuarioDto usuario) {
        // Login happens before the dialog, so the session already exists when the button opens
        // settings.
        MainApplication.getInstance().login(usuario);
        // The success message template is filled with the user's reservation code.
        CustomDialog successDialog = AppUtils.showDialogMessage(AppUtils.getString("autorregistro"), String.format(AppUtils.getString("alta_correcta_mensaje"), usuario.getReservationCode()), (dialog, which) -> {
            AutoRegisterActivity.this.finish();
            AutoRegisterActivity.this.openIntent(SettingsActivity.class);
        });
        // With cancelling and outside touches disabled, the button is the only way out, and it
        // finishes this screen and opens settings.
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
    }
}
