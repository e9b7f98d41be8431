/*
 * Describes a navigation section: its title, icon, link and access flags. It is built either by
 * the four-argument constructor or by parseJson. On both paths the section type is derived from
 * the link through SectionType.fromTitle, so the link must be stored first. The icon may be an
 * http URL, or a name that getIconResource resolves to a drawable id.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.enums.SectionType;

import org.json.JSONObject;

public class SectionDto extends RemoteDto {
    private String name;
    private String icon;
    private String link;
    private SectionType sectionType;
    private boolean onlyAuthenticated;
    private boolean externalBrowser;
    private boolean enabledForGuests;
    private boolean isLinkInteractivityEnabled;

    public SectionDto(){}

    /**
     * isPrivate is a Boolean unboxed into the boolean setter, so passing null throws a
     * NullPointerException. The external-browser, guest and interactivity flags keep their Java
     * defaults.
     */
    public SectionDto(String name, String icon, String link, Boolean isPrivate){
        setName(name);
        setIcon(icon);
        setLink(link);
        setSectionType(SectionType.fromTitle(getLink()));
        setOnlyAuthenticated(isPrivate);
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        setIcon(optString(jsonObject, "icono", null));
        setName(optString(jsonObject, "titulo", null) );
        setLink(optString(jsonObject, "link", null));
        // Must run after setLink, since the type is computed from the link just stored.
        setSectionType(SectionType.fromTitle(getLink()));
        setOnlyAuthenticated(optBoolean(jsonObject, "solo_autenticados", false));
        setExternalBrowser(optBoolean(jsonObject, "navegador_externo", false));
        this.enabledForGuests = optBoolean(jsonObject, "visible_invitados", false);
        // The field is set from the "deshabilitar_navegacion" key inverted, since the key
        // disables navigation.
        this.isLinkInteractivityEnabled = !optBoolean(jsonObject, "deshabilitar_navegacion", false);
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SectionType getSectionType() {
        return sectionType;
    }

    public void setSectionType(SectionType sectionType) {
        this.sectionType = sectionType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isExternalLink(){
        // Lower-cases the link and checks for an "http" prefix, so http, https and upper-case
        // variants all count. A null link is not external.
        return getLink() != null && getLink().toLowerCase().startsWith("http");
    }

    public boolean isOnlyAuthenticated() {
        return onlyAuthenticated;
    }

    public void setOnlyAuthenticated(boolean onlyAuthenticated) {
        this.onlyAuthenticated = onlyAuthenticated;
    }

    public boolean isIconLink() {
        return getIcon() != null && getIcon().toLowerCase().startsWith("http");
    }

    public boolean isExternalBrowser() {
        return externalBrowser;
    }

    public void setExternalBrowser(boolean externalBrowser) {
        this.externalBrowser = externalBrowser;
    }

    public int getIconResource(){
        // Looks the icon name up among the app package's drawables through
        // Resources.getIdentifier, which returns 0 when no drawable has that name.
        return MainApplication.getContext().getResources().getIdentifier(getIcon(), "drawable", MainApplication.getContext().getPackageName());
    }

    public boolean isEnabledForGuests() {
        return enabledForGuests;
    }

    public boolean isLinkInteractivityEnabled() {
        return isLinkInteractivityEnabled;
    }
}
