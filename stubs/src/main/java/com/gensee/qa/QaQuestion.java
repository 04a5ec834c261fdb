package com.gensee.qa;

import java.util.List;

/** Stand-in for Gensee's com.gensee.qa.QaQuestion: a question asked in a live room (time in milliseconds). */
public class QaQuestion {
    private final String strQuestionId;
    private final String strQuestionContent;
    private final long llQuestionOwnerId;
    private final String strQuestionOwnerName;
    private final long dwQuestionTime;
    private List<QaAnswer> qaAnswerList;

    public QaQuestion(String id, String content, long ownerId, String ownerName, long time) {
        strQuestionId = id;
        strQuestionContent = content;
        llQuestionOwnerId = ownerId;
        strQuestionOwnerName = ownerName;
        dwQuestionTime = time;
    }

    public String getStrQuestionId() {
        return strQuestionId;
    }

    public String getStrQuestionContent() {
        return strQuestionContent;
    }

    public long getLlQuestionOwnerId() {
        return llQuestionOwnerId;
    }

    public String getStrQuestionOwnerName() {
        return strQuestionOwnerName;
    }

    public long getDwQuestionTime() {
        return dwQuestionTime;
    }

    public List<QaAnswer> getQaAnswerList() {
        return qaAnswerList;
    }

    public void setQaAnswerList(List<QaAnswer> qaAnswerList) {
        this.qaAnswerList = qaAnswerList;
    }
}
