/*
 * Fills the marker layout each time the chart highlights an entry, and places it so its bottom
 * centre sits on the point. The private constructor is reached only through create.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.databinding.ViewChartMarkerBinding;
import com.zalribex.ismygym.utils.AppUtils;

import java.util.Date;

/**
 * Marker drawn over the highlighted point of an exercise chart: the point's date (x holds
 * milliseconds) and its label, or its value when the point has no label.
 */
public class ChartMarkerView extends MarkerView {

    private final ViewChartMarkerBinding binding;

    private ChartMarkerView(Context context) {
        super(context, R.layout.view_chart_marker);
        // MarkerView inflates the layout as its only child.
        binding = ViewChartMarkerBinding.bind(getChildAt(0));
    }

    public static ChartMarkerView create(Context context) {
        return new ChartMarkerView(context);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x is cast from float to long and read as epoch milliseconds.
        binding.labelDate.setText(AppUtils.getSpanishDateFormatter().format(new Date((long) e.getX())));
        Object label = e.getData();
        // A non-empty String in the entry's data wins. Otherwise y is printed as a float, so a
        // value of 80 shows as "80.0".
        if (label instanceof String && !TextUtils.isEmpty((String) label)) {
            binding.labelValue.setText((String) label);
        } else {
            binding.labelValue.setText(String.valueOf(e.getY()));
        }
        // Called after the texts change, so the base class measures the marker with the new
        // content.
        super.refreshContent(e, highlight);
    }

    /**
     * Centred above the point.
     */
    @Override
    public MPPointF getOffset() {
        // For example, a 120 by 40 pixel marker gets offset (-60, -40).
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
