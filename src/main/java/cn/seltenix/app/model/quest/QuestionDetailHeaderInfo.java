/*
 * Bundles a question, one answer and whether the question is collected into a single object for a
 * detail header.
 */
package cn.seltenix.app.model.quest;

import java.io.Serializable;

public class QuestionDetailHeaderInfo implements Serializable {
    
    private QuestionInfo questionInfo;

    private AnswerInfo answerInfo;

    private Boolean isCollect;

    public AnswerInfo getAnswerInfo() {
        return answerInfo;
    }

    /**
     * Maps an unset isCollect to false so callers never unbox null; the accessors are named
     * getCollect and setCollect rather than after the field.
     */
    public Boolean getCollect() {
        return isCollect == null ? false : isCollect;
    }

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public void setAnswerInfo(AnswerInfo answerInfo) {
        this.answerInfo = answerInfo;
    }

    public void setCollect(Boolean collect) {
        isCollect = collect;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }
}
