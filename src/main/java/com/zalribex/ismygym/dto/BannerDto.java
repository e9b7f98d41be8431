/*
 * Carries one banner parsed from JSON and decides whether its link leaves the app.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

/**
 * A banner of the main menu (banner/list): image, title and the link it opens.
 */
public class BannerDto extends RemoteDto {
    private String title;
    private String imageUrl;
    private String link;

    @Override
    protected void parseJson(JSONObject json) {
        this.title = optString(json, "titulo", "");
        this.imageUrl = optString(json, "imagen", "");
        this.link = optString(json, "link", "");
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    /**
     * Like SectionDto, a link starting with "http" is external.
     */
    public boolean isExternalLink() {
        return getLink() != null && getLink().toLowerCase().startsWith("http");
    }
}
