// Stand-in for MPAndroidChart's Legend (not served by any registry): while enabled, LineChart draws a
// colour box and the label of each data set under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
