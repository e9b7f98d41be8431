/*
 * Holds a group parsed from JSON. It records the group's name and description, the user's
 * membership and admin status, and notification switches at both group and user level. It also
 * records the pending message count and whether images and audio may be sent. Most values go
 * through setters, so they can be changed after parsing, but the two sending permissions can only
 * be set by parseJson.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class GroupDto extends RemoteDto {
    private long id;
    private String name;
    private String description;
    private boolean registered;
    private boolean activeGroupNotifications;
    private boolean activeUserNotifications;
    private int pendingMessages;
    private boolean adminRestricted;
    private boolean isAdmin;
    private boolean publicRegistration;
    private boolean isAllowedSendImages;
    private boolean isAllowedSendAudios;

    @Override
    protected void parseJson(JSONObject json) {
        setId(optLong(json, "id_grupo", -1));
        setName(optString(json, "nombre", ""));
        setDescription(optString(json, "descripcion", ""));
        setAdminRestricted(optBoolean(json, "solo_admin", true));
        setPublicRegistration(optBoolean(json, "inscripcion_publica", false));
        setRegistered(optBoolean(json, "inscrito", false));
        setAdmin(optBoolean(json, "es_admin", false));
        // Two separate notification flags are kept, one from notificaciones_activas and one from
        // notificaciones_activas_socio. They are read independently, and neither overrides the
        // other.
        setActiveGroupNotifications(optBoolean(json, "notificaciones_activas", false));
        setActiveUserNotifications(optBoolean(json, "notificaciones_activas_socio", false));
        setPendingMessages(optInt(json, "mensajes_pendientes", 0));
        // These two permissions have no setters, so this is the only place they change.
        isAllowedSendImages = optBoolean(json, "permitir_envio_imagenes", false);
        isAllowedSendAudios = optBoolean(json, "permitir_envio_audios", false);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reflects solo_admin; when the server omits it, the group counts as restricted.
     */
    public boolean isAdminRestricted() {
        return adminRestricted;
    }

    public void setAdminRestricted(boolean adminRestricted) {
        this.adminRestricted = adminRestricted;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isActiveGroupNotifications() {
        return activeGroupNotifications;
    }

    public void setActiveGroupNotifications(boolean activeGroupNotifications) {
        this.activeGroupNotifications = activeGroupNotifications;
    }

    public boolean isActiveUserNotifications() {
        return activeUserNotifications;
    }

    public void setActiveUserNotifications(boolean activeUserNotifications) {
        this.activeUserNotifications = activeUserNotifications;
    }

    public int getPendingMessages() {
        return pendingMessages;
    }

    /**
     * Stores the count with no check, so a negative count is kept as given.
     */
    public void setPendingMessages(int pendingMessages) {
        this.pendingMessages = pendingMessages;
    }

    public boolean isPublicRegistration() {
        return publicRegistration;
    }

    public void setPublicRegistration(boolean publicRegistration) {
        this.publicRegistration = publicRegistration;
    }

    public boolean isAllowedSendImages() {
        return isAllowedSendImages;
    }

    public boolean isAllowedSendAudios() {
        return isAllowedSendAudios;
    }
}
