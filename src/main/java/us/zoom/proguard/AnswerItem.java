/*
 * Only reading is offered; nothing here sets either text.
 */
package us.zoom.proguard;

/**
 * An answer of a poll or quiz question as the meeting engine gives it: the answer's text, and the
 * text a participant typed for a free-text answer.
 */
public interface AnswerItem {
    String getAnswerText();

    String getTextAnswer();
}
