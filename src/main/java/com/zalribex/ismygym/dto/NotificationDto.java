/*
 * Holds one notification parsed from JSON, plus a read flag the app sets afterwards. parseJson
 * fills the server fields once, and setRead is the only mutator. hasExtrasInfo combines detail and
 * link to tell whether there is more than the message to show.
 */
package com.zalribex.ismygym.dto;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * An in-app notification (notificacion/list). The read flag is local: it is set from the ids kept
 * in preferences, never sent by the server.
 */
public class NotificationDto extends RemoteDto {
    private long notificationId;
    private String notificationType;
    private String message;
    private String detail;
    private String link;
    private Date publishDate;
    private boolean personalized;
    /**
     * Not touched by parseJson, so it starts false for every parsed notification until setRead is
     * called.
     */
    private boolean read;

    @Override
    protected void parseJson(JSONObject json) {
        this.notificationId = optLong(json, "id_notificacion", -1);
        this.notificationType = optString(json, "tipo", "");
        this.message = optString(json, "mensaje", "");
        this.detail = optString(json, "detalle", "");
        this.link = optString(json, "link", "");
        // A missing fecha_publicacion falls back to the time of parsing, not to a fixed date.
        this.publishDate = optDate(json, "fecha_publicacion", new Date());
        this.personalized = optBoolean(json, "es_personalizada", false);
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public String getLink() {
        return link;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public boolean isPersonalized() {
        return personalized;
    }

    /**
     * True when there is something to open: a detail text or a link.
     */
    public boolean hasExtrasInfo() {
        // TextUtils.isEmpty treats null and "" alike, so an item whose detail and link are both ""
        // gives false, while one with only a link gives true.
        return !TextUtils.isEmpty(detail) || !TextUtils.isEmpty(link);
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
