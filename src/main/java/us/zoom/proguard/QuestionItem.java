/*
 * A read-only view of one question; its right answers are read by count and by index.
 */
package us.zoom.proguard;

/**
 * A quiz question as the meeting engine gives it: its right answers and whether typed answers must
 * match in case.
 */
public interface QuestionItem {
    int getRightAnswerCount();

    AnswerItem getRightAnswerAt(int index);

    boolean isCaseSensitive();
}
