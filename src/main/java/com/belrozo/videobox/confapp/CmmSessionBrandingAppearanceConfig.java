/*
 * A mutable holder filled by setters, where every string starts empty and validFields starts at 0;
 * applyTo then gives a user a new name tag built from the held name, pronouns and description.
 */
package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's session branding appearance request (no native engine here): the
 * name tag (template id, name, description, pronouns) to give the user of this GUID; validFields says
 * which of its parts are set.
 */
public class CmmSessionBrandingAppearanceConfig {
    private String userGuid = "";
    private int validFields;
    private String nametagId = "";
    private String name = "";
    private String desc = "";
    private String pronouns = "";

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setValidFields(int validFields) {
        this.validFields = validFields;
    }

    public void setNametagId(String nametagId) {
        this.nametagId = nametagId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public int getValidFields() {
        return validFields;
    }

    public String getNametagId() {
        return nametagId;
    }

    /** Gives the user this name tag (in the colours of the tag the user had). */
    public void applyTo(CmmUser user) {
        CmmUserNameTag tag = user.getUserNameTag();
        // Replaces the tag object rather than editing it. Name, pronouns and description come from
        // this object, while the background, accent and text colours are copied from the user's
        // current tag, so the user keeps their colours. The current tag is read without a null
        // check.
        user.setUserNameTag(new CmmUserNameTag(name, pronouns, desc, tag.getBGColor(), tag.getAccentColor(),
                tag.getTextColor()));
    }
}
