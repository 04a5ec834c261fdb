package com.gensee.qa;

/** Stand-in for Gensee's com.gensee.qa.QaAnswer: a host's answer to a question in a live room. */
public class QaAnswer {
    private String strAnswerContent;
    private String strAnswerOwnerName;
    private long dwAnswerTime;

    public String getStrAnswerContent() {
        return strAnswerContent;
    }

    public String getStrAnswerOwnerName() {
        return strAnswerOwnerName;
    }

    public long getDwAnswerTime() {
        return dwAnswerTime;
    }
}
