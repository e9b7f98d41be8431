package com.belrozo.videobox.confapp.gr;

/**
 * Stand-in for the meeting engine's webinar-backstage (green room) event sink (no native engine
 * here): it holds the state of the current move into or out of the backstage; the stand-in meeting
 * has no backstage, so no move begins unless the UI starts one.
 */
public class CmmGREventSink {
    private static final CmmGREventSink instance = new CmmGREventSink();

    private final ZmJoinOrLeaveGrState joinOrLeaveGrState = new ZmJoinOrLeaveGrState();

    public static CmmGREventSink getInstance() {
        return instance;
    }

    public ZmJoinOrLeaveGrState getJoinOrLeaveGrStateInfo() {
        return joinOrLeaveGrState;
    }
}
