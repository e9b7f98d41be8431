package us.zoom.proguard;

/**
 * The summary of a meeting card message as the chat list shows it.
 */
public class MeetingCardSummaryInfo {
    public String summary;

    public MeetingCardSummaryInfo(String summary) {
        this.summary = summary;
    }
}
