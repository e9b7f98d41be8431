/*
 * Models a member document read from JSON: id, state, whether it is required and whether it must
 * be signed, original and signed file URLs, dates, names and a document type. parseJson maps
 * "estado" through the nested State enum and reduces the "es_pdf" flag to PDF or OTHER. Every
 * other field is stored through its setter.
 */
package com.zalribex.ismygym.dto;

import android.text.TextUtils;

import com.zalribex.ismygym.enums.DocumentType;

import java.util.Date;

import org.json.JSONObject;

public class DocumentDto extends RemoteDto {

    private int id;
    private State state;
    private boolean required;
    private boolean signRequired;
    private String documentUrl;
    private Date registerDate;
    private Date signDate;
    private String signedDocumentUrl;
    private String name;
    private String fileName;
    private DocumentType documentType;

    @Override
    protected void parseJson(JSONObject json) {
        setId(optInt(json,"id_socio_documento",-1));
        // Empty or unknown state text becomes State.OTHER, never null.
        setState(State.fromType(optString(json,"estado","")));
        setSignRequired(optBoolean(json,"requiere_firma",false));
        setRequired(optBoolean(json,"requerido",false));
        setRegisterDate(optDate(json,"fecha_alta",null));
        setSignDate(optDate(json,"fecha_firma",null));
        // URL and name strings fall back to "", while the two dates fall back to null.
        setDocumentUrl(optString(json,"documento",""));
        setSignedDocumentUrl(optString(json,"documento_firmado",""));
        setName(optString(json,"nombre",""));
        setFileName(optString(json,"nombre_fichero",""));
        // There are only two outcomes: true gives PDF, and false or the fallback gives OTHER.
        // documentType has no setter.
        documentType = optBoolean(json, "es_pdf", false)?DocumentType.PDF:DocumentType.OTHER;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isSignRequired() {
        return signRequired;
    }

    public void setSignRequired(boolean signRequired) {
        this.signRequired = signRequired;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public Date getSignDate() {
        return signDate;
    }

    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public String getSignedDocumentUrl() {
        return signedDocumentUrl;
    }

    public void setSignedDocumentUrl(String signedDocumentUrl) {
        this.signedDocumentUrl = signedDocumentUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public enum State {

        PENDING("pendiente"),
        SIGNED("firmado"),
        /**
         * Its empty type is never matched in fromType, because empty input returns before the
         * loop; OTHER is reached only as the final fallback.
         */
        OTHER("");

        private String type;

        State(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public static State fromType(String sType) {
            // Compares case-insensitively against each constant's type, so "Firmado" gives SIGNED;
            // null, empty or unmatched text returns OTHER.
            if (!TextUtils.isEmpty(sType)) {
                for (DocumentDto.State state : DocumentDto.State.values()) {
                    if (state.getType().equalsIgnoreCase(sType)) {
                        return state;
                    }
                }
            }
            return OTHER;
        }
    }
}
