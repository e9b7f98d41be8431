/*
 * Holds the outcome of one access check read from the server's JSON. parseJson fills every field
 * once, with a fallback per key, and the getters only return those values. There are no setters,
 * so nothing changes after parsing.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * The answer of the door access control for one member (gestor/controlAcceso) and the members
 * inside a session (gestor/sociosControlAcceso).
 */
public class AccessControlLogDto extends RemoteDto {
    private String name;
    private String code;
    private String message;
    private String fee;
    private String imageUrl;
    /**
     * Zero when the reply carries no contador.
     */
    private int counter;
    /**
     * Defaults to false, so a reply without acceso_ok reads as access denied.
     */
    private boolean accessOk;

    @Override
    protected void parseJson(JSONObject json) {
        this.name = optString(json, "nombre", "");
        this.code = optString(json, "codigo_socio", "");
        this.message = optString(json, "mensaje", "");
        this.fee = optString(json, "tarifa", "");
        this.imageUrl = optString(json, "avatar", "");
        this.counter = optInt(json, "contador", 0);
        this.accessOk = optBoolean(json, "acceso_ok", false);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getFee() {
        return fee;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCounter() {
        return counter;
    }

    public boolean isAccessOk() {
        return accessOk;
    }
}
