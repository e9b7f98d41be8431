/*
 * Once posted to the handler given in init, reports a repeat (oper 2) for the current direction
 * and posts itself again. This forms a loop for as long as a move is held.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.os.Handler;

/**
 * Repeats the held far-end camera move every 300 ms until its callbacks are removed (or the direction is 0).
 */
public class FeccRepeater implements Runnable {
    private static final long REPEAT_MS = 300L;

    private int direction;
    private Handler handler;
    private FeccListener listener;

    public void init(int direction, Handler handler, FeccListener listener) {
        this.direction = direction;
        this.handler = handler;
        this.listener = listener;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void run() {
        // Setting direction to 0 ends the loop at its next run without removing callbacks; with no
        // listener yet the loop never starts.
        if (direction == 0 || listener == null) {
            return;
        }
        listener.onFeccClick(2, direction);
        handler.postDelayed(this, REPEAT_MS);
    }
}
