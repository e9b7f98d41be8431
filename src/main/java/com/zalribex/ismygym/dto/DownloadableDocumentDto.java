/*
 * Holds one document entry parsed from JSON. The es_pdf flag is kept as a boolean and is exposed
 * only as a DocumentType, which decides how the document is opened.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.enums.DocumentType;

import org.json.JSONObject;

/**
 * A document of the center to read or download (documento/list). A PDF opens in the reader,
 * anything else is downloaded.
 */
public class DownloadableDocumentDto extends RemoteDto {
    private long id;
    private String name;
    private String description;
    private boolean pdf;
    private String documentUrl;
    private String fileName;

    @Override
    protected void parseJson(JSONObject json) {
        // -1 marks an entry whose JSON has no id_documento.
        this.id = optLong(json, "id_documento", -1);
        this.name = optString(json, "nombre", "");
        this.description = optString(json, "descripcion", "");
        this.pdf = optBoolean(json, "es_pdf", false);
        this.documentUrl = optString(json, "documento", "");
        this.fileName = optString(json, "nombre_fichero", "");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public DocumentType getDocumentType() {
        // A missing es_pdf flag parses as false, so such documents are treated as OTHER.
        return pdf ? DocumentType.PDF : DocumentType.OTHER;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
