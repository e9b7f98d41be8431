package com.zalribex.ismygym.activities

import com.github.mikephil.charting.formatter.ValueFormatter
import com.zalribex.ismygym.utils.AppUtils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Formatea el Float (milisegundos) como fecha con el formateador español.
 */
internal class ChartDateValueFormatter : ValueFormatter() {
    /**
     * One formatter per instance; SimpleDateFormat is not thread-safe, so it is not shared between
     * threads.
     */
    private val formatter: SimpleDateFormat = AppUtils.getSpanishDateFormatter()
    /**
     * Float holds only about 7 significant digits, so millisecond timestamps are rounded, e.g. to
     * the nearest ~131 seconds for current epoch values.
     */
    override fun getFormattedValue(value: Float): String =
        formatter.format(Date(value.toLong()))
}
