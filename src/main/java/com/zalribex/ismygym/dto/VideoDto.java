/*
 * Describes one video entry parsed from JSON: ids, title, hosting type, playback and share links,
 * a YouTube id and a web-access flag. parseJson routes every value through its setter, using -1
 * for missing ids and the empty string for missing text, and isYoutubeVideo and isVimeoVideo read
 * the type field to tell the hosting service apart.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class VideoDto extends RemoteDto {

    /**
     * Exact type values that the two type checks compare against.
     */
    public static final String TIPO_YOUTUBE = "youtube";
    public static final String TIPO_VIMEO = "vimeo";

    private long id;
    private long idCategory;
    private String title;
    private String type;
    private String videoLink;
    private String videoLinkShare;
    private String idYoutube;
    private boolean webAccess;

    @Override
    protected void parseJson(JSONObject jsonObject) {

        setId(optLong(jsonObject, "id_video", -1));
        setIdCategory(optLong(jsonObject, "id_categoria", -1));
        setTitle(optString(jsonObject, "titulo", ""));
        setType(optString(jsonObject, "tipo", ""));
        setVideoLink(optString(jsonObject, "link_video", ""));
        setVideoLinkShare(optString(jsonObject, "link_video_compartir", ""));
        setIdYoutube(optString(jsonObject, "id_youtube", ""));
        setWebAccess(optBoolean(jsonObject, "activar_web", false));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getVideoLinkShare() {
        return videoLinkShare;
    }

    public void setVideoLinkShare(String videoLinkShare) {
        this.videoLinkShare = videoLinkShare;
    }

    public String getIdYoutube() {
        return idYoutube;
    }

    public void setIdYoutube(String idYoutube) {
        this.idYoutube = idYoutube;
    }

    public boolean isWebAccess() {
        return webAccess;
    }

    public void setWebAccess(boolean webAccess) {
        this.webAccess = webAccess;
    }

    /**
     * Case-sensitive equality with TIPO_YOUTUBE, so "YouTube" does not match; a missing type
     * parses to the empty string and matches neither check, while the null guard covers an
     * instance whose type was never set or was set to null.
     */
    public boolean isYoutubeVideo() {
        return type != null && type.equals(TIPO_YOUTUBE);
    }

    public boolean isVimeoVideo() {
        return type != null && type.equals(TIPO_VIMEO);
    }

    public long getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(long idCategory) {
        this.idCategory = idCategory;
    }
}
