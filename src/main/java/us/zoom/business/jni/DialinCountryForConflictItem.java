/*
 * Holder of two country lists, all countries and the selected ones, set only through the
 * constructor and stored as passed rather than copied.
 */
package us.zoom.business.jni;

import java.util.List;

/**
 * The dial-in countries of a meeting after the user's settings resolved a conflict between two choices.
 */
public class DialinCountryForConflictItem {
    private final List<String> countries;
    private final List<String> selectedCountries;

    public DialinCountryForConflictItem(List<String> countries, List<String> selectedCountries) {
        this.countries = countries;
        this.selectedCountries = selectedCountries;
    }
}
