/*
 * Maps a wait-list state string to a constant, matching titles case-sensitively.
 */
package com.zalribex.ismygym.enums;

import android.text.TextUtils;

public enum WaitListStatus {

    IN_QUEUE("encola"),
    WAITING_CONFIRMATION("pendientereserva");

    private String title;

    private WaitListStatus(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * For example, "pendientereserva" returns WAITING_CONFIRMATION. Null, empty, unknown or
     * differently cased input returns IN_QUEUE.
     */
    public static WaitListStatus fromTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (WaitListStatus status : values()) {
                if (status.getTitle().equals(title)) {
                    return status;
                }
            }
        }
        return IN_QUEUE;
    }
}
