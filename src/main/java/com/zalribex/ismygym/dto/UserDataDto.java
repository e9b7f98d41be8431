/*
 * Holds one editable profile field taken from a JSON object; the profile views' init takes its
 * label, value, options, prefix, suffix and required flag to build themselves. parseJson fills
 * each field from its key and the getters return the fields, except getType, which converts the
 * stored type text each time it is called.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.enums.UserDataType;

import java.util.List;

import org.json.JSONObject;

/**
 * One field of a member's profile (socio/datosPerfil): its key, label, type, value and, for
 * selects, the options.
 */
public class UserDataDto extends RemoteDto {
    private String key;
    private String label;
    private String type;
    private String value;
    private List<String> options;
    private String prefix;
    private String suffix;
    private boolean required;

    @Override
    protected void parseJson(JSONObject json) {
        // Unlike the other texts, the key gets null as its fallback rather than an empty string.
        this.key = optString(json, "clave", null);
        this.label = optString(json, "label", "");
        // The type is kept as raw text and falls back to the text of UserDataType.OTHER.
        this.type = optString(json, "tipo", UserDataType.OTHER.getType());
        this.value = optString(json, "valor", "");
        this.options = getList(json, "opciones", String.class);
        this.prefix = optString(json, "prefijo", "");
        this.suffix = optString(json, "sufijo", "");
        this.required = optBoolean(json, "obligatorio", false);
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public UserDataType getType() {
        return UserDataType.fromType(type);
    }

    public String getValue() {
        return value;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isRequired() {
        return required;
    }
}
