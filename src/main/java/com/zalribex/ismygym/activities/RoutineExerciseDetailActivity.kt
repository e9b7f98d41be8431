package com.zalribex.ismygym.activities

import java.util.Date

/**
 * Pairs consecutive dates as start/end millisecond intervals. An odd trailing date is dropped,
 * e.g. [a,b,c] gives [(a,b)].
 */
fun List<Date>.toIntervals(): List<Pair<Long, Long>> =
    buildList {
        for (i in 0..<this@toIntervals.size step 2) {
            val start = this@toIntervals[i].time
            val end = this@toIntervals.getOrNull(i + 1)?.time ?: break
            add(Pair(start, end))
        }
    }
