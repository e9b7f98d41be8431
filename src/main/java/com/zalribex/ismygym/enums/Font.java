/*
 * Loads each bundled font file from the "fonts/" asset folder into a Typeface once, when the enum
 * is first used. MainApplication's context must therefore already be available at that moment.
 */
package com.zalribex.ismygym.enums;

import android.graphics.Typeface;

import com.zalribex.ismygym.application.MainApplication;

public enum Font {

    ROBOTO_REGULAR("Roboto-Regular.ttf"),
    REGULAR("FiraSansRegular.otf"),
    MEDIUM("FiraSansMedium.otf"),
    SEMIBOLD("FiraSansSemiBold.otf"),
    HEAVY("FiraSansHeavy.otf"),
    LIGHT("FiraSansLight.otf"),
    ULTRALIGHT("FiraSansUltraLight.otf");

    private Typeface typeface;

    Font(String filename) {
        typeface = Typeface.createFromAsset(MainApplication.getContext().getAssets(), "fonts/" + filename);
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
