/*
 * Declares two orderings of a Q&A question against another one, by asking time and by upvotes,
 * each returning a signed int.
 */
package com.belrozo.videobox.confapp.qa;

/**
 * Orderings of webinar Q&A questions: by the time they were asked and by their upvotes. A result
 * above zero means this question ranks after the other one in ascending order.
 */
public interface ZoomQAQuestionComparable<T> {
    int timeCompareTo(ZoomQAQuestion other);

    int upvoteCompareTo(ZoomQAQuestion other);
}
