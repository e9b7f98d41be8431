/*
 * Chooses a grid or list menu layout from a name string, matched case-insensitively.
 */
package com.zalribex.ismygym.enums;

import android.text.TextUtils;

public enum SectionMenuType {

    GRID("grid"),
    LIST("list");

    private String name;

    SectionMenuType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * "LIST" and "list" both return LIST. Null, empty or unknown names return GRID.
     */
    public static SectionMenuType fromName(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (SectionMenuType type : values()) {
                if (type.getName().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return GRID;
    }
}
