/*
 * Turns a numeric language id into a display name by indexing Locale.getAvailableLocales(), and
 * writes language icon text into a TextView. The translation language comes from CmmConfLTTMgr,
 * where a negative id means none is chosen.
 */
package com.belrozo.videobox.conference.helper;

import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmConfLTTMgr;

import java.util.Locale;

/**
 * Names of the caption languages (a language id is a Locale's position in Locale.getAvailableLocales()).
 */
public class CaptionHelper {
    /** The name of the language captions are translated into, null when none is chosen. */
    public static String getTranslationLanguage(CmmConfLTTMgr confLTTMgr) {
        // A null manager and a negative id both give null; the getter is called a second time
        // below for the lookup.
        if (confLTTMgr == null || confLTTMgr.getMeetingTranslationLanguage() < 0) {
            return null;
        }
        return getLanguageName(confLTTMgr.getMeetingTranslationLanguage());
    }

    public static String getLanguageName(int languageId) {
        Locale[] locales = Locale.getAvailableLocales();
        // An out-of-range id gives an empty string, not null. For example, an id of 3 on a device
        // listing 3 locales returns "".
        if (languageId < 0 || languageId >= locales.length) {
            return "";
        }
        // The name is in the device's default locale, so the same id can read differently on
        // another device language.
        return locales[languageId].getDisplayLanguage();
    }

    /** Shows a language's icon: the short text that stands for the language (for example "EN"). */
    public static void setIconContent(TextView view, String iconContent) {
        // The view must be non-null here; setLanguageIcon is the variant that skips a null view.
        view.setText(iconContent);
    }

    /** The language's icon (its flag or short name, as the engine gives it) on the view. */
    public static void setLanguageIcon(TextView view, String iconContent) {
        if (view != null) {
            view.setText(iconContent);
        }
    }
}
