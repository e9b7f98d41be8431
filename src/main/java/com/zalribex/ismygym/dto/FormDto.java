/*
 * Holds a form or survey parsed from JSON together with its fields and the answers a user enters
 * into them. parseJson reads the form-level flags and hands each entry of the campos array to
 * FieldDto. FieldDto's parseJson resolves the field type first, then reads the value and any
 * options or percentages in the shape that type needs. Callers read and change each answer through
 * setValue, and check canBeSent and isPendingPayment before submitting.
 */
package com.zalribex.ismygym.dto;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FormDto extends RemoteDto {
    private String title;
    private String description;
    private String imageUrl;
    private boolean editable;
    private boolean participated;
    /**
     * Final and created empty; parseJson appends to it rather than replacing it, and getFields
     * returns this same list.
     */
    private final ArrayList<FieldDto> fields = new ArrayList<>();
    private long id;
    private boolean required;
    private FormType type;
    private boolean showResult;
    private String paymentUrl;
    private double price;

    /**
     * One form field. After parsing, its value is a String for text, long text, document and
     * option fields, an Integer for score fields and a Boolean for check fields, so callers must
     * cast according to getType.
     */
    public static class FieldDto extends RemoteDto {
        private long id;
        private boolean required;
        private String title;
        private FieldType type;
        private Object value;
        private List<String> options = new ArrayList<>();
        private List<Integer> percentages = new ArrayList<>();
        private Uri uri;

        public FieldDto() {
        }

        public FieldDto(long id, boolean required, String title, FieldType type, Object value, List<String> options, List<Integer> percentages) {
            this.id = id;
            this.required = required;
            this.title = title;
            this.type = type;
            this.value = value;
            this.options = options;
            this.percentages = percentages;
        }

        @Override
        protected void parseJson(JSONObject json) {
            this.id = optLong(json, "id_campo", -1);
            // A field's required flag defaults to true, the opposite of the form-level default.
            this.required = optBoolean(json, "obligatorio", true);
            this.title = optString(json, "titulo", "");
            this.type = FieldType.fromString(optString(json, "tipo", ""));
            // fromString never returns null and falls back to TEXT, so this switch always takes a
            // case and unknown types are read as text.
            switch (type) {
                case TEXT:
                case LONG_TEXT:
                case DOCUMENT:
                    this.value = optString(json, "valor", null);
                    break;
                case OPTION:
                    String optionsArrayString = optString(json, "opciones", "");
                    options.clear();
                    // Options arrive as one comma-separated string. An empty string still splits
                    // into a single empty option, so options is never empty after this step.
                    options.addAll(Arrays.asList(optionsArrayString.split(",")));
                    this.value = optString(json, "valor", null);

                    String percentagesArray = optString(json, "porcentaje", "");

                    String[] arrayPercentages = percentagesArray.split(",");
                    // Percentages are kept only when their count matches the options. With options
                    // "A,B,C", percentages "20,30,50" give [20, 30, 50]; "20,x,50" adds 20, fails
                    // on x and clears the list; "20,150,50" skips 150 and leaves [20, 50], so the
                    // list can be shorter than the options.
                    if (arrayPercentages.length > 0 && arrayPercentages.length == options.size()) {
                        for (String p : arrayPercentages) {
                            try {
                                Integer i = Integer.valueOf(p);
                                if (i >= 0 && i <= 100)
                                    this.percentages.add(i);
                            } catch (Exception e) {
                                this.percentages.clear();
                                break;
                            }
                        }
                    }
                    break;
                case SCORE:
                    this.value = optInt(json, "valor", 0);
                    // A score field carries at most one percentage. A missing or empty value adds
                    // nothing, and a value that is not a number leaves the list empty.
                    String percentage = optString(json, "porcentaje", null);
                    if (!TextUtils.isEmpty(percentage)) {
                        try {
                            Integer i = Integer.valueOf(percentage);
                            if (i >= 0 && i <= 100)
                                this.percentages.add(i);
                        } catch (Exception e) {
                            this.percentages.clear();
                        }
                    }
                    break;
                case CHECK:
                    this.value = optBoolean(json, "valor", false);
                    break;
            }

        }

        public enum FieldType {
            TEXT("texto"), LONG_TEXT("textolargo"), OPTION("opcion"), SCORE("puntuacion"), CHECK("check"), DOCUMENT("fichero");

            private String type;

            FieldType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }

            /**
             * Compares ignoring case, so "TEXTO" maps to TEXT; empty or unknown input also gives
             * TEXT.
             */
            public static FieldType fromString(String type) {
                if (!TextUtils.isEmpty(type))
                    for (FieldType t : values())
                        if (t.getType().equalsIgnoreCase(type))
                            return t;
                return FieldType.TEXT;
            }
        }

        public String getTitle() {
            return title;
        }

        public FieldType getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public long getId() {
            return id;
        }

        public boolean isRequired() {
            return required;
        }

        public List<Integer> getPercentages() {
            return percentages;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }
    }

    public enum FormType {
        SURVEY("enc"), FORM("form");

        private String type;

        FormType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Same lookup as FieldType.fromString but with FORM as the fallback, so only "enc" in any
         * case yields SURVEY.
         */
        public static FormType fromString(String type) {
            if (!TextUtils.isEmpty(type))
                for (FormType t : values()) {
                    if (t.getType().equalsIgnoreCase(type))
                        return t;
                }
            return FormType.FORM;
        }
    }

    @Override
    protected void parseJson(JSONObject json) {
        // The form-level required flag defaults to false. Description and image default to null,
        // price to -1, and the payment URL to an empty string.
        this.id = optLong(json, "id_formulario", -1);
        this.required = optBoolean(json, "obligatorio", false);
        this.type = FormType.fromString(optString(json, "tipo", ""));
        this.title = optString(json, "titulo", "");
        this.description = optString(json, "descripcion", null);
        this.imageUrl = optString(json, "imagen", null);
        this.editable = optBoolean(json, "editable", false);
        this.participated = optBoolean(json, "participado", false);
        this.fields.addAll(optRemoteDtoArray(json, "campos", FieldDto.class));
        this.showResult = optBoolean(json, "mostrar_resultados", false);
        this.paymentUrl = optString(json, "url_pago", "");
        this.price = optDouble(json, "importe", -1);
    }

    public boolean isPendingPayment() {
        // True for any non-empty payment URL; the empty default set in parseJson means no payment
        // is pending.
        return !TextUtils.isEmpty(this.paymentUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isParticipated() {
        return participated;
    }

    public ArrayList<FieldDto> getFields() {
        return fields;
    }

    public long getId() {
        return id;
    }

    public boolean isRequired() {
        return required;
    }

    public FormType getType() {
        return type;
    }

    public boolean canBeSent() {
        // True when the user has not yet answered the form, or has answered and the form is
        // editable; for example, participated true with editable false gives false.
        return !isParticipated() || isEditable();
    }

    public boolean isShowResult() {
        return showResult;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public double getPrice() {
        return price;
    }
}
