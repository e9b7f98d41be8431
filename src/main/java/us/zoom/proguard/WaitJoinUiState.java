/*
 * Immutable bundle of the waiting screen's values, set once by the constructor. The only derived
 * value is hasStartTime, which reports whether a start time was given.
 */
package us.zoom.proguard;

/**
 * The "waiting for the host" screen's content: the meeting's topic and number, its start time (seconds, 0 for
 * none) or whether it recurs, the waiting message (-1 for the layout's own) and whether the scheduler's sign-in
 * panel shows.
 */
public class WaitJoinUiState {
    private final String topic;
    private final String meetingId;
    private final long startTime;
    private final boolean recurring;
    private final int waitingMessageRes;
    private final boolean showSchedulerPanel;

    public WaitJoinUiState(String topic, String meetingId, long startTime, boolean recurring, int waitingMessageRes,
            boolean showSchedulerPanel) {
        this.topic = topic;
        this.meetingId = meetingId;
        this.startTime = startTime;
        this.recurring = recurring;
        this.waitingMessageRes = waitingMessageRes;
        this.showSchedulerPanel = showSchedulerPanel;
    }

    public String getTopic() {
        return topic;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public boolean hasStartTime() {
        // Only positive times count: 60 gives true, while 0 or any negative value gives false.
        return startTime > 0;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isRecurring() {
        return recurring;
    }

    /**
     * Compare this with -1 before resolving it, since -1 names no resource.
     */
    public int getWaitingMessageRes() {
        return waitingMessageRes;
    }

    public boolean isShowSchedulerPanel() {
        return showSchedulerPanel;
    }
}
