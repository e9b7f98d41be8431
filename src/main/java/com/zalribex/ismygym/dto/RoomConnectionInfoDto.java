/*
 * Holds the connection details for a room's video session. parseJson fills them from a JSON
 * object, and the isType checks then tell which kind of session the other fields describe. Nothing
 * here checks that the filled fields match the type.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class RoomConnectionInfoDto extends RemoteDto{

    /**
     * The three type constants are compared with the parsed tipo_sala value using case-sensitive
     * equals, so a value such as "YouTube" or " zoom" matches none of the isType checks.
     */
    public static final String TYPE_YOUTUBE = "youtube";
    public static final String TYPE_ZOOM = "zoom";
    public static final String TYPE_VIMEO = "vimeo";
    
    private String type;
    private String domain;
    private String idYoutube;
    private String linkVideo;
    private String linkVideoShare;
    private String apiKey;
    private String apiSecret;
    private String jwtToken;
    private String roomId;
    private String roomPassword;
    private boolean openExternalBrowser;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        // The first five keys are read through org.json's own optString, which returns the
        // fallback when a key is absent, and the rest through the inherited helpers. Every string
        // field is given "" as its fallback here.
        setType(jsonObject.optString("tipo_sala", ""));
        setIdYoutube(jsonObject.optString("id_youtube", ""));
        setLinkVideo(jsonObject.optString("link_video", ""));
        setLinkVideoShare(jsonObject.optString("link_video_compartir", ""));
        setDomain(jsonObject.optString("dominio", ""));
        setApiKey(jsonObject.optString("api_key", ""));
        setApiSecret(optString(jsonObject, "api_secret", ""));
        setJwtToken(optString(jsonObject, "jwt_token", ""));
        setRoomId(optString(jsonObject, "id_reunion", ""));
        setRoomPassword(optString(jsonObject, "password_reunion", ""));
        // openExternalBrowser has no setter, so this assignment is the only place it changes.
        // Before parseJson runs it holds Java's default false.
        this.openExternalBrowser = optBoolean(jsonObject, "link_externo", false);
    }

    /**
     * Checks for null, so a type that was never parsed gives false. The empty fallback matches
     * none of the constants either.
     */
    public boolean isTypeYoutube(){
        return type != null && type.equals(TYPE_YOUTUBE);
    }

    public boolean isTypeZoom(){
        return type != null && type.equals(TYPE_ZOOM);
    }

    public boolean isTypeVimeo(){
        return type != null && type.equals(TYPE_VIMEO);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIdYoutube() {
        return idYoutube;
    }

    public void setIdYoutube(String idYoutube) {
        this.idYoutube = idYoutube;
    }

    public String getLinkVideo() {
        return linkVideo;
    }

    public void setLinkVideo(String linkVideo) {
        this.linkVideo = linkVideo;
    }

    public String getLinkVideoShare() {
        return linkVideoShare;
    }

    public void setLinkVideoShare(String linkVideoShare) {
        this.linkVideoShare = linkVideoShare;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public void setRoomPassword(String roomPassword) {
        this.roomPassword = roomPassword;
    }

    public boolean isOpenExternalBrowser() {
        return openExternalBrowser;
    }
}
