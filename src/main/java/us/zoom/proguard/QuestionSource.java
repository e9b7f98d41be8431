/*
 * A single lookup by id; what an unknown id gives is up to the implementation.
 */
package us.zoom.proguard;

/**
 * The questions of a poll or quiz, looked up by id.
 */
public interface QuestionSource {
    QuestionItem getQuestionById(String questionId);
}
