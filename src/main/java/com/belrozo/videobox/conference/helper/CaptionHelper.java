package com.belrozo.videobox.conference.helper;

import android.widget.TextView;

/** Shows a language's icon: the short text that stands for the language (for example "EN"). */
public class CaptionHelper {
    private CaptionHelper() {
    }

    public static void setIconContent(TextView view, String iconContent) {
        view.setText(iconContent);
    }
}
