/*
 * Holds one shared integer state for the meeting screen to set and read; it starts at -1, which
 * means the screen has set nothing yet.
 */
package com.belrozo.videobox.conference.module;

/** The meeting module's state the meeting screen sets: the connecting tone (0 once it plays). */
public class ZmConfModule {
    private static final ZmConfModule INSTANCE = new ZmConfModule();
    private int duduState = -1;

    public static ZmConfModule getInstance() {
        return INSTANCE;
    }

    public void setDuduState(int duduState) {
        this.duduState = duduState;
    }

    public int getDuduState() {
        return duduState;
    }
}
