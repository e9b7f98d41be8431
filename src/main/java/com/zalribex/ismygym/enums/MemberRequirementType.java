/*
 * Maps a member requirement string to a constant. fromTitle compares titles case-sensitively and
 * returns MEMBER_REQUIRED for null, empty or unmatched input.
 */
package com.zalribex.ismygym.enums;

import android.text.TextUtils;

public enum MemberRequirementType {

    MEMBER_REQUIRED("requerido"),
    MEMBER_NOT_REQUIRED("norequerido"),
    MEMBER_OPTIONAL("opcional");

    private String title;

    MemberRequirementType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * For example, "opcional" returns MEMBER_OPTIONAL, but "Opcional" falls through to
     * MEMBER_REQUIRED because the match uses equals.
     */
    public static MemberRequirementType fromTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (MemberRequirementType type : values()) {
                if (type.getTitle().equals(title)) {
                    return type;
                }
            }
        }
        return MEMBER_REQUIRED;
    }
}
