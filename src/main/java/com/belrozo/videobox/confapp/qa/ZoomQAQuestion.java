/*
 * An immutable question holding its ask time and upvote count. The two comparisons order questions
 * by either value, oldest or fewest first, through negative, zero or positive results.
 */
package com.belrozo.videobox.confapp.qa;

/**
 * Stand-in for the meeting engine's webinar Q&A question (no native engine here): the question
 * keeps the time it was asked and its upvote count, which its orderings compare.
 */
public class ZoomQAQuestion implements ZoomQAQuestionComparable<ZoomQAQuestion> {
    private final long timeStamp;
    private final int upvoteNum;

    public ZoomQAQuestion(long timeStamp, int upvoteNum) {
        this.timeStamp = timeStamp;
        this.upvoteNum = upvoteNum;
    }

    @Override
    public int timeCompareTo(ZoomQAQuestion other) {
        // Long.compare cannot overflow the way a subtraction could. A time of 1 against 2 gives a
        // negative result, so the earlier question sorts first.
        return Long.compare(timeStamp, other.timeStamp);
    }

    @Override
    public int upvoteCompareTo(ZoomQAQuestion other) {
        return Integer.compare(upvoteNum, other.upvoteNum);
    }
}
