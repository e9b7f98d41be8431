/*
 * Callback through which a control panel reports far-end camera presses, with the phase and the
 * direction as plain ints.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

/**
 * Takes the far-end camera moves of the control panel: oper 1 starts a move, 2 repeats it while held, 3 ends it;
 * direction 1 down, 2 up, 3 left, 4 right, 5 zoom in, 6 zoom out (0: none).
 */
public interface FeccListener {
    void onFeccClick(int oper, int direction);
}
