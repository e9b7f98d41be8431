package com.belrozo.videobox.confapp;

/**
 * Stand-in for the meeting engine's name tag of a user (no native engine here): the name, description and
 * pronouns the user's tile and list row show, as last set through the session branding appearance.
 */
public class CmmUserNameTag {
    private String name = "";
    private String desc = "";
    private String pronouns = "";

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPronouns() {
        return pronouns;
    }

    void set(String name, String desc, String pronouns) {
        this.name = name == null ? "" : name;
        this.desc = desc == null ? "" : desc;
        this.pronouns = pronouns == null ? "" : pronouns;
    }
}
