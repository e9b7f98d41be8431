/*
 * Defines the app's branded variants. Each constant bundles an id string with two colors and three
 * drawable resource ids, all fixed when the enum class initializes. The constructor picks the
 * branding by switching on the id, and getVariantProjectFromId maps a configuration string back to
 * a constant so callers can read colors and logos from it. ISMYGYM has no case of its own and
 * takes the default branding.
 */
package com.zalribex.ismygym.enums;

import android.graphics.Color;
import android.text.TextUtils;

import com.zalribex.ismygym.R;

public enum VariantProject {

    /**
     * Each constant's id equals its name. The switch cases and the lookup both depend on this
     * text, so renaming one without the other breaks branding or matching.
     */
    ISMYGYM("ISMYGYM"),
    PIDETUCITA("PIDETUCITA"),
    GESTIONATUBOX("GESTIONATUBOX"),
    TUAYUNTAMIENTO("TUAYUNTAMIENTO"),
    TUCENTRODEESTETICA("TUCENTRODEESTETICA"),
    GESTIONATUCOMUNIDAD("GESTIONATUCOMUNIDAD");

    private String id;
    /**
     * The two color fields hold packed color ints from Color.parseColor, not resource ids. The
     * logo and icon fields hold R.drawable ids.
     */
    private int mainColor;
    private int secondaryColor;
    private int logo;
    private int logoText;
    private int iconPushNotifications;

    private VariantProject(String id) {
        this.id = id;
        // Each case ends with return, so no later branch overwrites its values. The switch
        // compares strings exactly, which is safe only because each id is a fixed literal.
        switch (id) {
            case "PIDETUCITA": {
                mainColor = Color.parseColor("#C62F33");
                secondaryColor = Color.parseColor("#EE763B");
                logo = R.drawable.logo_center_pide_tu_cita;
                logoText = R.drawable.logo_center_text_pide_tu_cita;
                iconPushNotifications = R.drawable.ic_push_notification_pide_tu_cita;
                return;
            }
            case "GESTIONATUBOX": {
                mainColor = Color.parseColor("#006CAF");
                secondaryColor = Color.parseColor("#F5A017");
                logo = R.drawable.logo_center_gestiona_tu_box;
                logoText = R.drawable.logo_center_text_gestiona_tu_box;
                iconPushNotifications = R.drawable.ic_push_notification_gestiona_tu_box;
                return;
            }
            case "TUAYUNTAMIENTO": {
                mainColor = Color.parseColor("#434E52");
                secondaryColor = Color.parseColor("#B0A160");
                logo = R.drawable.logo_center_tu_ayuntamiento;
                logoText = R.drawable.logo_center_text_tu_ayuntamiento;
                iconPushNotifications = R.drawable.ic_push_notification_tu_ayuntamiento;
                return;
            }
            case "TUCENTRODEESTETICA": {
                mainColor = Color.parseColor("#cc5caa");
                secondaryColor = Color.parseColor("#4b7898");
                logo = R.drawable.logo_center_tu_centro_de_estetica;
                logoText = R.drawable.logo_center_text_tu_centro_de_estetica;
                iconPushNotifications = R.drawable.ic_push_notification_tu_centro_de_estetica;
                return;
            }
            case "GESTIONATUCOMUNIDAD": {
                mainColor = Color.parseColor("#214e7f");
                secondaryColor = Color.parseColor("#8acc36");
                logo = R.drawable.logo_center_gestiona_tu_comunidad;
                logoText = R.drawable.logo_center_text_gestiona_tu_comunidad;
                iconPushNotifications = R.drawable.ic_push_notification_gestiona_tu_comunidad;
                return;
            }
            // Serves ISMYGYM, and would also serve any constant added later without its own case.
            default: {
                mainColor = Color.parseColor("#2F7BEA");
                secondaryColor = Color.parseColor("#48D2A0");
                logo = R.drawable.logo_center_is_my_gym;
                logoText = R.drawable.logo_center_text_is_my_gym;
                iconPushNotifications = R.drawable.ic_push_notification_is_my_gym;
                return;
            }
        }
    }

    /**
     * Matches ids case-insensitively, so "gestionatubox" returns GESTIONATUBOX. Null, empty or
     * unknown ids return ISMYGYM, so the result is never null.
     */
    public static VariantProject getVariantProjectFromId(String id) {
        if (!TextUtils.isEmpty(id)) {
            VariantProject[] projects = VariantProject.values();
            for (VariantProject project : projects) {

                if (project.getId().equalsIgnoreCase(id)) {
                    return project;
                }
            }
        }
        return ISMYGYM;
    }

    public String getId() {
        return id;
    }

    public int getMainColor() {
        return mainColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getLogo() {
        return logo;
    }

    public int getLogoText() {
        return logoText;
    }

    public int getIconPushNotifications() {
        return iconPushNotifications;
    }
}
