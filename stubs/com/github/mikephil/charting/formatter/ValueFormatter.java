// Stand-in for MPAndroidChart's ValueFormatter (not served by any registry): turns an axis or point
// value into the text the chart draws; subclasses override getFormattedValue.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    private final DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public String getFormattedValue(float value) {
        return decimalFormat.format(value);
    }
}
