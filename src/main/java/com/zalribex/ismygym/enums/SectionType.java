/*
 * Maps section link strings to section kinds. fromTitle resolves a single title, and
 * isRecognizedSection tells whether a section's link is one this enum knows or is an external
 * link. Both methods compare titles case-insensitively.
 */
package com.zalribex.ismygym.enums;

import android.text.TextUtils;

import com.zalribex.ismygym.dto.SectionDto;

public enum SectionType {
    OTHER("other"),
    CENTER("centro"),
    ACTIVITIES("actividades"),
    WHAT_NEXT("quehacerahora"),
    SCHEDULES("horarios"),
    RESERVATIONS("reservas"),
    NEWS("noticias"),
    EVENTS("eventos"),
    SUGGESTIONS("sugerencias"),
    SETTINGS("config"),
    PROMOTIONS("promociones"),
    MY_RESERVATIONS("misreservas"),
    FEES("tarifas"),
    EXERCISES("ejercicios"),
    ROUTINES("rutinas"),
    FRIEND_PROGRAM("planamigo"),
    AUTOREGISTER("autorregistro"),
    SHOP("tienda"),
    WEIGHTS("controlpeso"),
    NUTRITION("nutricion"),
    AGENDA("agenda"),
    MANAGER("manager"),
    DOCUMENTS("documentos"),
    VIDEOS("videos"),
    GRUPOS("grupos"),
    ACCESSCONTROL("controlacceso"),
    INCIDENTS("incidencias"),
    CHALLENGE("reto"),
    FORM("formularios"),
    POLL("encuestas"),
    FAQ("faqs"),
    GALLERY("galerias"),
    BONDS("bonos"),
    MY_FEES("cuotas"),
    PROFILE("perfil"),
    MY_DOCUMENTS("mis_documentos"),
    PENDING_PAYMENTS("pagos_pendientes"),
    MY_ROUTINE("mi_rutina"),
    MY_DIET("mi_dieta"),
    MY_INVITATIONS("invitaciones");

    private String title;

    SectionType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * For example, "Reservas" returns RESERVATIONS. Null, empty or unmatched titles return OTHER,
     * so the result is never null.
     */
    public static SectionType fromTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (SectionType type : values()) {
                if (type.getTitle().equalsIgnoreCase(title)) {
                    return type;
                }
            }
        }
        return OTHER;
    }

    /**
     * sectionDto must not be null. An external link is accepted before its link text is checked.
     * The loop also covers OTHER, so a link of "other" counts as recognized. A null link matches
     * no title and returns false.
     */
    public static boolean isRecognizedSection(SectionDto sectionDto) {

        if (sectionDto.isExternalLink()) {
            return true;
        }

        SectionType[] types = SectionType.values();
        for (SectionType type : types) {
            if (type.getTitle().equalsIgnoreCase(sectionDto.getLink())) {
                return true;
            }
        }
        return false;
    }
}
