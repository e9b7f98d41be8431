package com.belrozo.videobox.entity;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.AnswerItem;
import us.zoom.proguard.QuestionItem;
import us.zoom.proguard.QuestionSource;

/**
 * Quiz answer item of type 0. Setting it visible switches on the enabled flag, and isCorrectAnswer
 * only gives credit while that flag is on.
 */
public class QuizEntity extends AbstractEntity {

    boolean enabled = false;

    public QuizEntity(String name) {
        this(name, null);
    }

    public QuizEntity(String name, AnswerItem answer) {
        this(name, answer, null);
    }

    public QuizEntity(String name, AnswerItem answer, String text) {
        this(name, answer, text, 0);
    }

    public QuizEntity(String name, AnswerItem answer, String text, int order) {
        super(name, answer, text);
        this.type = 0;
        this.order = order;
    }

    @Override
    public void setVisible(boolean visible){
        enabled = visible;
    }

    @Override
    public boolean isVisible() {
        return this.enabled;
    }

    /**
     * Finds the question whose id equals this entity's text. It returns false for a missing
     * question or answer, for zero right answers, or for a null right answer met during the loop.
     * Each right answer's text is compared with this answer using the question's case rule. For
     * example, with a case-insensitive question, right answer "Paris", answer "paris" and enabled
     * set, the result is true; with enabled off it is false.
     */
    public boolean isCorrectAnswer(QuestionSource wrapper) {
        QuestionItem question = wrapper.getQuestionById(getText());
        if (question == null || getAnswer() == null) {
            return false;
        }
        int count = question.getRightAnswerCount();
        if (count == 0) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            AnswerItem rightAnswer = question.getRightAnswerAt(i);
            if (rightAnswer == null) {
                return false;
            }
            String answer = getAnswer().getAnswerText();
            String rightAnswerText = rightAnswer.getTextAnswer();
            if (enabled && StringUtils.isSameText(getAnswer().getAnswerText(), rightAnswer.getAnswerText(), question.isCaseSensitive())) {
                return true;
            }
        }
        return false;
    }
}
