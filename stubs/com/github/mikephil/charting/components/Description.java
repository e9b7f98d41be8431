// Stand-in for MPAndroidChart's Description (not served by any registry): the text a chart draws in
// its bottom right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Fixed here; MPAndroidChart's Description has setText.
     */
    public String getText() {
        return "Description Label";
    }
}
