package com.gensee.entity;

/**
 * Stand-in for Gensee's com.gensee.entity.QAMsg: one question of a recording's Q&A history, with its answer
 * (empty when it was not answered).
 */
public class QAMsg {
    private String question;
    private String questionOwner;
    private String answer;
    private String answerOwner;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionOwner() {
        return questionOwner;
    }

    public void setQuestionOwner(String questionOwner) {
        this.questionOwner = questionOwner;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerOwner() {
        return answerOwner;
    }

    public void setAnswerOwner(String answerOwner) {
        this.answerOwner = answerOwner;
    }
}
