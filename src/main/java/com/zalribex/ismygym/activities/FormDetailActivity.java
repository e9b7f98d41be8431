/*
 * Shows a remote form, loaded by id, as a scrolling list and submits the user's answers back to
 * the server. requestForm fetches the FormDto, appends a synthetic terms check when the form can
 * still be sent, and hands the form to the inner Adapter. The Adapter lays out a header row, one
 * row per field and a footer row with the send button. Each view holder writes user input straight
 * into its bound FieldDto, so the form object is the shared state that askSendForm validates and
 * sendForm serialises. Document fields go through a picker round trip: attachDocumentToField
 * records the field id, and onActivityResult stores the chosen Uri on that field and refreshes its
 * row.
 */
package com.zalribex.ismygym.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.FormDto;
import com.zalribex.ismygym.enums.Font;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FormDetailActivity extends MenuNotificationsParentActivity {

    /**
     * Id of the synthetic terms-and-conditions check appended in requestForm. sendForm skips it,
     * so it never reaches the server, and FieldCheckVH renders it with linked policy text instead
     * of a title.
     */
    public static final long TERMS_CHECK_ID = -1000;
    /**
     * Single-state tint list that paints option radio buttons in the app's secondary color
     * whenever they are enabled.
     */
    private final ColorStateList tintColor = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{AppUtils.getSecondaryColor()});
    private Adapter adapter;
    private FormDto form;
    private RecyclerView recyclerView;
    /**
     * Id of the document field waiting for a picker result. The value -1 means no field is
     * waiting, and it is reset to -1 once the result is applied.
     */
    private long documentFieldId = -1;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("formulario");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_form);

        // The extra carries the numeric form id. When it is missing, the default -1 takes the
        // error path below, so no request is made and the screen closes through the dialog.
        long formString = getIntent().getLongExtra("extraFormString", -1);
        if (formString < 0) {
            showFinishingErrorDialog(AppUtils.getString("error_descripcion"));
        } else {
            setupRecyclerView();
            requestForm(formString);
        }
    }

    @Override
    protected void proceedWithOnlinePayment(String paymentMode, String promoCode) {
        // Fills the chosen payment mode into the URL template and blanks the promotional code
        // placeholder, then opens the web payment screen with the success and failure messages.
        String url = form.getPaymentUrl().replace("#formaPago#", paymentMode);
        startWebPaymentActivity(url.replace("#codigoPromocional#", ""), AppUtils.getString("mensaje_pago_online_ok"), AppUtils.getString("mensaje_pago_online_ko"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 222 marks this screen's result as OK whatever the outcome, but closes the screen
        // only when the returned result is OK.
        if (requestCode == 222) {
            setResult(RESULT_OK);

            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 3831) {
            // document picker result
            if (resultCode == RESULT_OK) {
                // A cancelled picker or an empty result leaves every field untouched, and the
                // pending field id stays as it was.
                Uri uri = data != null ? data.getData() : null;
                if (uri != null) {
                    // find the doc
                    for (int n = 0; n < form.getFields().size(); n++) {
                        FormDto.FieldDto field = form.getFields().get(n);
                        if (field.getId() == documentFieldId) {
                            field.setUri(uri);

                            documentFieldId = -1;
                            // Fields sit one position below their adapter rows because of the
                            // header, so field index n is refreshed at row n + 1. For example, the
                            // third field (n = 2) is row 3.
                            adapter.notifyItemChanged(n + 1);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void requestForm(long formId) {
        showLoading();
        // The response listener drives the whole screen setup: on success the adapter is rebuilt
        // from the parsed form, and any server error shows the finishing error dialog.
        new EmptyDto().get(String.format("formulario/ver?id=%d", formId), FormDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int statusCode, String url, String jsonResponse, JSONObject jsonBody) {
                hideLoading();

                // An empty list leaves form unchanged, yet an adapter is still created. With a
                // null form, getItemCount returns 0, so the list shows nothing.
                if (list.size() > 0) {
                    form = (FormDto) list.get(0);

                    // añadimos checkbox de condiciones
                    if (form.canBeSent()) {
                        FormDto.FieldDto.FieldType type = FormDto.FieldDto.FieldType.CHECK;
                        Boolean defaultValue = false;
                        ArrayList<String> options = new ArrayList<>();
                        ArrayList<Integer> percentages = new ArrayList<>();
                        // Required, empty-titled CHECK field with no options. Because it is
                        // required, isValidForm blocks sending until the user ticks it.
                        FormDto.FieldDto termsField = new FormDto.FieldDto(
                                TERMS_CHECK_ID, true, "",
                                type, defaultValue, options, percentages);
                        form.getFields().add(termsField);
                    }
                }

                // A new adapter on each load also means new view holders, so HeaderVH loads its
                // image and texts again when a survey is re-requested after sending.
                adapter = new Adapter(FormDetailActivity.this, form);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void remoteDtoServerError(String url, int errorCode, String errorMessage) {
                hideLoading();
                showFinishingErrorDialog(AppUtils.getString("error_descripcion"));
            }
        });
    }

    /**
     * The checks run in a fixed order. A form awaiting payment goes straight to the payment dialog
     * without validation. Otherwise required fields are checked, then document sizes, and only
     * then the confirmation that calls sendForm. The confirmation text differs when the form was
     * already answered.
     */
    private void askSendForm() {
        if (form.isPendingPayment()) {
            showSelectPaymentModeDialog("");
        } else if (!isValidForm()) {
            showDialogMessage(AppUtils.getString("formulario_incompleto"));
        } else if (!isValidDocumentsSize()) {
            showDialogMessage(AppUtils.getString("documento_demasiado_grande"));
        } else {
            showDialogConfirm(AppUtils.getString(form.isParticipated() ? "deseas_editar_formulario" : "deseas_enviar_formulario"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendForm();
                }
            });
        }
    }

    /**
     * Resolves each attached document through DocumentFile and fails on the first one larger than
     * 10485760 bytes (10 × 1024 × 1024). Fields without a Uri, or whose DocumentFile cannot be
     * created, pass.
     */
    private boolean isValidDocumentsSize() {
        boolean response = true;
        for (FormDto.FieldDto field : form.getFields()) {
            if (field.getType() == FormDto.FieldDto.FieldType.DOCUMENT) {
                if (field.getUri() != null) {
                    DocumentFile documentFile = DocumentFile.fromSingleUri(this, field.getUri());
                    if (documentFile != null) {
                        // 10 MB limit
                        if (documentFile.length() > 10485760L) {
                            response = false;
                            break;
                        }
                    }
                }
            }
        }
        return response;
    }

    /**
     * Builds the request body {"campos": {fieldId: value}}, keyed by each field id written as a
     * string.
     */
    private void sendForm() {
        Map<String, Object> fields = new HashMap<>();
        Map<String, Object> request = new HashMap<>();

        for (FormDto.FieldDto field : form.getFields()) {
            // The synthetic terms check exists only on the device and is left out of the payload.
            if (field.getId() != TERMS_CHECK_ID) {
                String id = String.valueOf(field.getId());
                // Numeric answers, such as rating scores, are sent as int; everything else is sent
                // as stored.
                Object value = field.getValue() instanceof Number ? ((Number) field.getValue()).intValue() : field.getValue();
                // A document field holding a number keeps that number. Otherwise its value becomes
                // a map with the file's display name and Base64 content, both empty strings when
                // the Uri yields no Base64 data, for example when nothing is attached.
                if (!(field.getValue() instanceof Number) && field.getType() == FormDto.FieldDto.FieldType.DOCUMENT) {
                    String base64 = ZSFileUtils.uriToBase64(this, field.getUri());

                    Map<String, Object> object = new HashMap<>();
                    if (TextUtils.isEmpty(base64)) {
                        object.put("name", "");
                        object.put("base64", "");
                    } else {
                        DocumentFile documentFile = DocumentFile.fromSingleUri(this, field.getUri());
                        object.put("name", documentFile.getName());
                        object.put("base64", base64);
                    }

                    value = object;
                }

                fields.put(id, value);
            }
        }

        request.put("campos", fields);

        showLoading();
        new EmptyDto().post(String.format("formulario/envio?id=%d", form.getId()), request, FormDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int statusCode, String url, String jsonResponse, JSONObject jsonBody) {
                hideLoading();

                // A pending-payment response replaces the local form with the returned one. Any
                // other successful response counts as a completed submission.
                if (list != null && list.size() > 0 && list.get(0) instanceof FormDto && ((FormDto)list.get(0)).isPendingPayment()) {
                    // estado de pago pendiente
                    // actualizamos el formulario
                    FormDto oldForm = form;
                    FormDto newForm = (FormDto) list.get(0);

                    // buscar si hubieran campos de tipo documentos, asignarles la URI del formulario que se mantenía
                    for (FormDto.FieldDto newField : newForm.getFields()) {
                        if (newField.getType() == FormDto.FieldDto.FieldType.DOCUMENT) {
                            for (FormDto.FieldDto oldField : oldForm.getFields()) {
                                if (oldField.getId() == newField.getId()) {
                                    newField.setUri(oldField.getUri());
                                }
                            }
                        }
                    }

                    form = newForm;
                    // The adapter holds its own form reference. It must be repointed before the
                    // full refresh, or rows would keep binding the old fields.
                    adapter.form = form;
                    adapter.notifyDataSetChanged();

                    // mostrar modo selección pago
                    showSelectPaymentModeDialog("");
                } else {
                    // envío de formulario correcto
                    showDialogMessage(null, AppUtils.getString("formulario_enviado_correctamente"), (dialogInterface, i) -> {
                        setResult(RESULT_OK);
                        // Surveys that show results are reloaded in place so the updated header
                        // and option percentages appear; other forms close the screen.
                        if (form.getType() == FormDto.FormType.SURVEY && form.isShowResult()) {
                            requestForm(form.getId());
                        } else {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void remoteDtoServerError(String url, int errorCode, String errorMessage) {
                hideLoading();
                // The server's message is shown and the screen stays open, so the user can retry
                // with the answers still in place.
                showDialogMessage(errorMessage);
            }
        });
    }

    /**
     * Walks the fields in order and stops at the first required field that fails; optional fields
     * never change the result. Text, long text and option answers must be non-empty strings,
     * scores must be numbers, checks must be true, and documents must have a picked Uri. For
     * example, a required TEXT field whose value is "" makes the method return false without
     * looking at later fields.
     */
    private boolean isValidForm() {
        boolean response = true;

        for (FormDto.FieldDto field : form.getFields()) {
            switch (field.getType()) {
                case TEXT:
                case LONG_TEXT:
                case OPTION:
                    if (field.isRequired()) {
                        response = field.getValue() instanceof String && !((String)field.getValue()).isEmpty();
                    }
                    break;

                case SCORE:
                    if (field.isRequired()) {
                        response = field.getValue() instanceof Number;
                    }
                    break;

                case CHECK:
                {
                    // A missing or non-Boolean value counts as unchecked.
                    boolean checked = field.getValue() instanceof Boolean && (Boolean)field.getValue();
                    if (field.isRequired()) {
                        response = checked;
                    }
                }
                break;

                case DOCUMENT:
                    if (field.isRequired()) {
                        response = field.getUri() != null;
                    }
                    break;
            }

            if (!response) {
                break;
            }
        }

        return response;
    }

    /**
     * Records which field asked for a file, then opens a chooser for any MIME type under request
     * code 3831. onActivityResult uses that code to route the picked Uri back to the recorded
     * field.
     */
    private void attachDocumentToField(long documentId) {
        documentFieldId = documentId;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, AppUtils.getString("elegir_documento_enviar")), 3831);
    }

    /**
     * Rows are laid out as the header at position 0, one row per form field at positions 1 to n,
     * and the footer at n + 1. For example, a form with 3 fields gives 5 rows, with the footer at
     * position 4.
     */
    private class Adapter extends RecyclerView.Adapter<FieldBaseVH> {
        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder. TEXT
         * and LONG_TEXT fields both use TYPE_TEXT.
         */
        private final int TYPE_HEADER = 0;
        private final int TYPE_TEXT = 1;
        private final int TYPE_OPTION = 2;
        private final int TYPE_SCORE = 3;
        private final int TYPE_FOOTER = 4;
        private final int TYPE_CHECK = 5;
        private final int TYPE_DOCUMENT = 6;
        private final Context context;
        /**
         * Package-visible so sendForm can point it at a form returned by the server.
         */
        FormDto form;

        public Adapter(Context context, FormDto form) {
            this.context = context;
            this.form = form;
        }

        @NonNull
        @Override
        public FieldBaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FieldBaseVH viewHolder;

            // Any view type not listed here, including TYPE_TEXT, falls through to the text row
            // layout.
            switch (viewType) {
                case TYPE_HEADER:
                    viewHolder = new HeaderVH(LayoutInflater.from(context).inflate(R.layout._row_form_field_header, parent, false), context);
                    break;

                case TYPE_OPTION:
                    viewHolder = new FieldOptionVH(LayoutInflater.from(context).inflate(R.layout._row_form_field_option, parent, false), context);
                    break;

                case TYPE_SCORE:
                    viewHolder = new FieldScoreVH(LayoutInflater.from(context).inflate(R.layout._row_form_field_score, parent, false), context);
                    break;

                case TYPE_CHECK:
                    viewHolder = new FieldCheckVH(LayoutInflater.from(context).inflate(R.layout._row_form_field_check, parent, false), context);
                    break;

                case TYPE_FOOTER:
                    viewHolder = new FooterVH(LayoutInflater.from(context).inflate(R.layout._row_form_field_footer, parent, false), context);
                    break;

                case TYPE_DOCUMENT:
                    viewHolder = new FieldDocumentVH(LayoutInflater.from(context).inflate(R.layout._row_form_field_document, parent, false), context);
                    break;

                default:
                    viewHolder = new FieldTextVH(LayoutInflater.from(context).inflate(R.layout._row_form_field_text, parent, false), context);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull FieldBaseVH viewHolder, int pos) {
            // Computed once per bind and passed to every row, so all inputs and the send button
            // switch between editable and read-only together.
            boolean canBeSent = form.canBeSent();
            if (viewHolder instanceof HeaderVH) {
                ((HeaderVH)viewHolder).bind(form, canBeSent);
            } else if (viewHolder instanceof FooterVH) {
                ((FooterVH)viewHolder).bindFooter(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askSendForm();
                    }
                }, canBeSent, form.isPendingPayment());
            } else {
                // pos - 1 removes the header offset to reach the field list.
                viewHolder.bind(form.getFields().get(pos - 1), canBeSent);
            }
        }

        @Override
        public int getItemCount() {
            // A null form yields no rows at all, not even the header and footer, so nothing is
            // bound before data arrives.
            return form == null ? 0 : form.getFields().size() + /*Header*/ 1 + /*Footer*/1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {

                // Field types not matched here, namely TEXT and LONG_TEXT, use the text row.
                switch (form.getFields().get(position - 1).getType()) {
                    case OPTION:
                        return TYPE_OPTION;
                    case SCORE:
                        return TYPE_SCORE;
                    case CHECK:
                        return TYPE_CHECK;
                    case DOCUMENT:
                        return TYPE_DOCUMENT;
                }

                return TYPE_TEXT;
            }
        }
    }

    /**
     * Base holder, generic over what it binds: a FormDto for the header, a click listener for the
     * footer and a FieldDto for each field row. bind stores the item and then calls setup.
     * bindFooter only stores the item and is overridden by FooterVH.
     */
    private abstract class FieldBaseVH<T> extends RecyclerView.ViewHolder {
        /**
         * The AQuery is rooted at the row view, so its id lookups find widgets inside this row
         * only.
         */
        protected AQuery aq;
        protected T field;
        protected Context context;

        public FieldBaseVH(View itemView, Context context) {
            super(itemView);

            aq = new AQuery(itemView);
            this.context = context;
        }

        public void bind(T field, boolean canBeSent) {
            this.field = field;
            setup(canBeSent);
        }

        public void bindFooter(T field, boolean canBeSent, boolean isPendingPayment) {
            this.field = field;
        }

        protected abstract void setup(boolean canBeSent);
    }

    private class HeaderVH extends FieldBaseVH<FormDto> {

        /**
         * Image, title and description are loaded only on the first bind of this holder, while the
         * price part is refreshed on every bind.
         */
        private boolean loadedOnce = false;

        public HeaderVH(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        protected void setup(boolean canBeSent) {
            if (!loadedOnce) {
                loadedOnce = true;
                aq.id(R.id.image).image(field.getImageUrl());
                aq.id(R.id.label_title).text(field.getTitle());
                aq.id(R.id.label_description).text(field.getDescription()).visibility(TextUtils.isEmpty(field.getDescription()) ? View.GONE : View.VISIBLE);
            }

            double price = field.getPrice();
            // The price label and amount show only for a positive price; a price of 0 hides both.
            int visibility = price > 0 ? View.VISIBLE : View.GONE;
            String priceLabel = AppUtils.getFormattedPrice(price);

            aq.id(R.id.label_price).visibility(visibility).text(AppUtils.getString("precio_total"));
            aq.id(R.id.label_price_number).visibility(visibility).text(priceLabel);
        }
    }

    private class FooterVH extends FieldBaseVH<View.OnClickListener> {
        public FooterVH(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bindFooter(View.OnClickListener field, boolean canBeSent, boolean pendingPayment) {
            super.bindFooter(field, canBeSent, pendingPayment);

            // With payment pending, the button is always clickable and labelled in upper case,
            // even when the form can no longer be edited. Otherwise it is clickable only while the
            // form can be sent, and it is dimmed to half opacity when it cannot.
            if (pendingPayment) {
                aq.id(R.id.btn_send).clicked(field).text(AppUtils.getString("pago_pendiente").toUpperCase()).getView().setAlpha(1);
            } else {
                aq.id(R.id.btn_send).clicked(!canBeSent ? null : field).text(AppUtils.getString(canBeSent ? "enviar" : "formulario_ya_enviado")).getView().setAlpha(!canBeSent ? 0.5f : 1);
            }
        }

        /**
         * The footer is bound through bindFooter instead, so setup has nothing to do.
         */
        @Override
        protected void setup(boolean canBeSent) {
        }
    }

    private class FieldTextVH extends FieldBaseVH<FormDto.FieldDto> {

        private EditText editText;

        public FieldTextVH(View itemView, Context context) {
            super(itemView, context);
            editText = aq.id(R.id.text).getEditText();
            editText.setHint(AppUtils.getString("escribe_respuesta"));
            // The watcher is attached once per holder but writes to whichever field is bound at
            // that moment, so a recycled row updates the right answer.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    field.setValue(s.toString());
                }
            });

            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The Done key closes the keyboard; other actions are left to default
                    // handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        closeKeyboard();
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        protected void setup(boolean canBeSent) {
            aq.id(R.id.label_title).text(field.isRequired() ? AppUtils.getStringAsRequired(field.getTitle()) : field.getTitle());
            // Non-string values show an empty box. setText also fires the watcher above, so the
            // bound field is rewritten with the displayed text; for example, a null value becomes
            // "".
            String hardcodedValue = field.getValue() instanceof String ? (String)field.getValue() : null;
            editText.setText(hardcodedValue);
            editText.setEnabled(canBeSent);

            // TEXT fields are single-line with a Done key, while LONG_TEXT fields wrap over
            // several lines.
            editText.setSingleLine(field.getType() == FormDto.FieldDto.FieldType.TEXT);
            if (field.getType() == FormDto.FieldDto.FieldType.TEXT) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }
    }

    private class FieldOptionVH extends FieldBaseVH<FormDto.FieldDto> implements RadioGroup.OnCheckedChangeListener {

        private final RadioGroup group;

        public FieldOptionVH(View itemView, Context context) {
            super(itemView, context);

            group = (RadioGroup) aq.id(R.id.radio_group).getView();
        }

        /**
         * Each radio button's tag holds its option text, so the selected option string becomes the
         * field value.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            field.setValue(aq.id(checkedId).getTag());
        }

        @Override
        protected void setup(boolean canBeSent) {
            aq.id(R.id.label_title).text(field.isRequired() ? AppUtils.getStringAsRequired(field.getTitle()) : field.getTitle());

            // Options are rebuilt on every bind because a recycled row may have belonged to a
            // field with different options.
            group.removeAllViews();

            // Percentage bars are shown only when there is exactly one percentage per option; a
            // partial list is ignored.
            boolean withPercentages = field.getPercentages().size() > 0 && field.getPercentages().size() == field.getOptions().size();

            for (int n = 0; n < field.getOptions().size(); n++) {
                String option = field.getOptions().get(n);

                AppCompatRadioButton aRadioButton = new AppCompatRadioButton(context);
                // Generated ids let the group track which button is checked and let
                // onCheckedChanged find the button by its id.
                aRadioButton.setId(View.generateViewId());
                aRadioButton.setTag(option);
                aRadioButton.setText(option);
                aRadioButton.setClickable(canBeSent);
                aRadioButton.setButtonTintList(tintColor);
                aRadioButton.setTypeface(Font.REGULAR.getTypeface());
                aRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                aRadioButton.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
                group.addView(aRadioButton);

                // Pre-checks the option whose text equals the stored value.
                if (field.getValue() != null && field.getValue().equals(option)) {
                    aRadioButton.setChecked(true);
                }

                if (withPercentages) {
                    ConstraintLayout linesProgressView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_lines_progress, group, false);

                    int percentage = field.getPercentages().get(n);
                    float value = percentage / 100f;
                    ConstraintLayout linesContainer = linesProgressView.findViewById(R.id.lines_container);

                    TextView labelProgress = linesProgressView.findViewById(R.id.label_progress);
                    View lineProgressForeground = linesProgressView.findViewById(R.id.line_progress_foreground);
                    Drawable background = ContextCompat.getDrawable(context, R.drawable.bg_line_progress_foreground);
                    background.setTint(AppUtils.getSecondaryColor());
                    lineProgressForeground.setBackground(background);
                    // "%2d%%" pads to two characters; for example, 7 renders " 7%" and 45 renders
                    // "45%".
                    labelProgress.setText(String.format("%2d%%", percentage));

                    ConstraintSet set = new ConstraintSet();
                    set.clone(linesContainer);
                    // The percentage becomes a width fraction of the bar container, so 45 gives
                    // 0.45. A zero percentage is replaced by a tiny positive fraction rather than
                    // passed as zero.
                    set.constrainPercentWidth(R.id.line_progress_foreground, value == 0 ? 0.00001f : value);
                    set.applyTo(linesContainer);

                    group.addView(linesProgressView);
                }
            }

            // The listener is set after the buttons are built, so on a holder's first bind the
            // pre-checking above does not go through it.
            group.setOnCheckedChangeListener(this);
        }
    }

    private class FieldScoreVH extends FieldBaseVH<FormDto.FieldDto> {
        private final RatingBar ratingBar;

        public FieldScoreVH(View itemView, Context context) {
            super(itemView, context);

            ratingBar = aq.id(R.id.rating_bar).getRatingBar();

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Only user changes are stored, so the setRating call in setup does not write
                    // back. The float rating is truncated to an int.
                    if (fromUser) {
                        field.setValue((int)rating);
                    }
                }
            });
        }

        @Override
        protected void setup(boolean canBeSent) {
            int value = field.getValue() instanceof Number ? ((Number)field.getValue()).intValue() : 0;
            aq.id(R.id.label_title).text(field.isRequired() ? AppUtils.getStringAsRequired(field.getTitle()) : field.getTitle());
            ratingBar.setRating(value);
            ratingBar.setEnabled(true);
            // The bar stays enabled but becomes indicator-only, showing the score without taking
            // input, once the form cannot be sent.
            ratingBar.setIsIndicator(!canBeSent);

            aq.id(R.id.group_progress).visibility(field.getPercentages().isEmpty() ? View.GONE : View.VISIBLE);
            if (field.getPercentages().size() > 0) {
                Drawable background = ContextCompat.getDrawable(context, R.drawable.bg_line_progress_foreground);
                background.setTint(AppUtils.getSecondaryColor());
                aq.id(R.id.line_progress_foreground).getView().setBackground(background);

                // Only the first percentage is used. For example, 85 fills 0.85 of the bar, and
                // the label reads "8.5" because the value is divided by 10 and printed with one
                // decimal.
                int percentage = field.getPercentages().get(0);
                float value2 = percentage / 100f;
                ConstraintLayout linesContainer = (ConstraintLayout)aq.id(R.id.view_progress).getView();

                ConstraintSet set = new ConstraintSet();
                set.clone(linesContainer);
                set.constrainPercentWidth(R.id.line_progress_foreground, value2);
                set.applyTo(linesContainer);

                aq.id(R.id.label_progress).text(String.format("%2.1f", percentage / 10f));
            }
        }
    }

    private class FieldCheckVH extends FieldBaseVH<FormDto.FieldDto> {
        private final AppCompatCheckBox checkBox;
        private final TextView label;

        public FieldCheckVH(View itemView, Context context) {
            super(itemView, context);

            checkBox = (AppCompatCheckBox) aq.id(R.id.checkbox).getCheckBox();
            label = aq.id(R.id.label).getTextView();

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    field.setValue(isChecked);
                }
            });
        }

        @Override
        protected void setup(boolean canBeSent) {
            // The terms check gets linked policy text; other checks show their title, with the
            // required marker when needed.
            if (field.getId() == TERMS_CHECK_ID) {
                setupTerms();
            } else {
                label.setText(field.isRequired() ? AppUtils.getStringAsRequired(field.getTitle()) : field.getTitle());
            }

            // Missing or non-Boolean values show as unchecked.
            boolean checked = field.getValue() instanceof Boolean ? (Boolean)field.getValue() : false;
            checkBox.setChecked(checked);
            checkBox.setClickable(canBeSent);
        }

        /**
         * Formats the consent sentence with the two link texts and makes each of them clickable.
         * Each span starts at the first occurrence of its text, so the translated sentence must
         * contain both strings. A click opens the matching URL of the selected center in a browser
         * and does nothing when that URL is empty.
         */
        private void setupTerms() {
            String policies = AppUtils.getString("politicas_privacidad");
            String legalBases = AppUtils.getString("bases_legales");
            String text = AppUtils.getString("acepto_politicas_privacidad_y_bases_legales");

            text = String.format(text, policies, legalBases);
            SpannableString ss = new SpannableString(text);

            ClickableSpan policyClick = new ClickableSpan() {
                public void onClick(View textView) {
                    String url = PreferenceUtils.getSelectedCenter().getPrivacyPoliciesUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    }
                }
            };

            ClickableSpan legalBasesClick = new ClickableSpan() {
                public void onClick(View textView) {
                    String url = PreferenceUtils.getSelectedCenter().getLegalBasesUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    }
                }
            };

            int policyPos = text.indexOf(policies);
            int legalPos = text.indexOf(legalBases);
            ss.setSpan(policyClick, policyPos, policyPos + policies.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(legalBasesClick, legalPos, legalPos + legalBases.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            label.setText(ss);
            // LinkMovementMethod is what lets the TextView deliver taps to the clickable spans.
            label.setMovementMethod(LinkMovementMethod.getInstance());
            label.setHighlightColor(AppUtils.getSecondaryColor());
        }
    }

    private class FieldDocumentVH extends FieldBaseVH<FormDto.FieldDto> {
        private final TextView labelTitle;
        private final TextView labelName;
        private final ImageView btnDetach;

        public FieldDocumentVH(View itemView, Context context) {
            super(itemView, context);
            labelTitle = aq.id(R.id.label_title).getTextView();
            labelName = aq.id(R.id.label_file_name).getTextView();
            btnDetach = aq.id(R.id.btn_detach_document).getImageView();
            // Clearing the Uri and re-running setup with editing on redraws the row. The button is
            // only visible while the form can be sent, so editing is known to be allowed here.
            btnDetach.setOnClickListener(v -> {
                field.setUri(null);
                setup(true);
            });
        }

        @Override
        protected void setup(boolean canBeSent) {
            // A Uri means a file picked on this device. Otherwise a non-empty string value is
            // shown as the name, and failing both, a "no file" message.
            boolean hasDoc = field.getUri() != null;

            String name;
            if (field.getUri() != null) {
                name = DocumentFile.fromSingleUri(FormDetailActivity.this, field.getUri()).getName();
            } else if (field.getValue() instanceof String && !TextUtils.isEmpty((String)field.getValue())) {
                name = (String)field.getValue();
            } else {
                name = AppUtils.getString("no_hay_fichero_adjunto");
            }

            if (canBeSent) {
                ClickableSpan anchorClick = new ClickableSpan() {
                    public void onClick(View textView) {
                        attachDocumentToField(field.getId());
                    }
                };

                if (field.getUri() != null) {
                    String label = AppUtils.getString("seleccionar_fichero");
                    SpannableString ss = new SpannableString(String.format("%s. %s.", name, label));
                    // The span covers the label plus the trailing period. For example, "a.pdf.
                    // Select." (14 characters) with the label "Select" starts the span at 14 - 6 -
                    // 1 = 7.
                    ss.setSpan(new UnderlineSpan(), ss.length() - label.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(anchorClick, ss.length() - label.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    labelName.setText(ss);
                } else {
                    String label = AppUtils.getString("seleccionar_fichero");
                    SpannableString ss = new SpannableString(String.format("%s. %s.", name, label));
                    ss.setSpan(new UnderlineSpan(), ss.length() - label.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(anchorClick, ss.length() - label.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    labelName.setText(ss);
                }
            } else {
                labelName.setText(name);
            }

            // The detach button shows only when a file is picked on this device and the form is
            // editable.
            btnDetach.setVisibility(!hasDoc || !canBeSent ? View.GONE : View.VISIBLE);
            labelTitle.setText(field.isRequired() ? AppUtils.getStringAsRequired(field.getTitle()) : field.getTitle());
            labelName.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
