package com.belrozo.videobox.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * Helpers for the chat's messages: how long the history is kept, in words.
 */
public class MMMessageHelper {

    /** "1 year, 2 months", leaving out the parts that are 0 ("0 days" when all are). */
    @NonNull
    public static String formatElapsedTime(@NonNull Context context, int years, int months, int days) {
        Resources res = context.getResources();
        List<String> parts = new ArrayList<>();
        if (years > 0) {
            parts.add(res.getQuantityString(R.plurals.zm_lbl_elapsed_years, years, years));
        }
        if (months > 0) {
            parts.add(res.getQuantityString(R.plurals.zm_lbl_elapsed_months, months, months));
        }
        if (days > 0 || parts.isEmpty()) {
            parts.add(res.getQuantityString(R.plurals.zm_lbl_elapsed_days, days, days));
        }
        return String.join(", ", parts);
    }
}
