/*
 * Names the input kinds a user data field can have, each tied to a type string. fromType matches
 * that string case-insensitively.
 */
package com.zalribex.ismygym.enums;

import android.text.TextUtils;

public enum UserDataType {


    OTHER("other"),

    SELECT("select"),
    DATE("date"),
    NUMBER("number"),
    INTERNAL_LINK("link-interno"),
    EXTERNAL_LINK("link-externo"),
    STRING("string"),
    BOOLEAN("boolean"),
    LONG_STRING("longstring"),
    PASSWORD("self.__password__");

    private String type;

    UserDataType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


    /**
     * Null, empty and unknown types return OTHER, as does the literal "other", so an explicit
     * other type and an unknown one look the same to callers.
     */
    public static UserDataType fromType(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (UserDataType memberType : values()) {
                if (memberType.getType().equalsIgnoreCase(type)) {
                    return memberType;
                }
            }
        }
        return OTHER;
    }
}
