/*
 * Chart description that always returns empty text.
 */
package com.zalribex.ismygym.activities

import com.github.mikephil.charting.components.Description

internal class ExerciseDetailChartDescription : Description() {
    override fun getText(): String = ""
}
