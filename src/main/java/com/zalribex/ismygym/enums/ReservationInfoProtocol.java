/*
 * Maps a string to how much reservation information is shown. fromTitle matches titles
 * case-sensitively and returns SHOW_NOTHING for null, empty or unknown input.
 */
package com.zalribex.ismygym.enums;

import android.text.TextUtils;

public enum ReservationInfoProtocol {

    SHOW_NOTHING("ninguno"),
    SHOW_AVATAR("avatar"),
    SHOW_AVATAR_AND_PROFILE("avataryperfil");

    private String title;

    ReservationInfoProtocol(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * For example, "avatar" returns SHOW_AVATAR, while "Avatar" returns SHOW_NOTHING because
     * equals is case-sensitive.
     */
    public static ReservationInfoProtocol fromTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (ReservationInfoProtocol type : values()) {
                if (type.getTitle().equals(title)) {
                    return type;
                }
            }
        }
        return SHOW_NOTHING;
    }
}
