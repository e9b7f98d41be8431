/*
 * Accepts inserted text only when it is made wholly of ASCII letters and digits, and returns it in
 * upper case; anything else is discarded.
 */
package com.zalribex.ismygym.utils

import android.text.InputFilter
import android.text.Spanned

class AlphanumericAllCapsInputFilter : InputFilter {
    override fun filter(
        src: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ):CharSequence? {
        // One bad character drops the whole chunk, so pasting "ab-1" inserts nothing.
        if (src == null || !src.subSequence(start, end).toString().matches("[a-zA-Z0-9]+".toRegex())) {
            return ""
        }
        return src.subSequence(start, end).toString().uppercase()
    }
}
