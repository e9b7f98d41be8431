/*
 * The callback a scheduled meeting's card timer calls with the elapsed-time text each time it
 * changes.
 */
package com.belrozo.videobox.view.mm.message;

/** Told the time elapsed since a scheduled meeting started, as its card's timer ticks. */
public interface ElapsedTextListener {
    void onElapsedTextChanged(String text);
}
