/*
 * Serializable bean for one listening-test question: its text, the path of the question audio in
 * questionPath, and the option list, each option a SelectWordSubInfo with content, a correctness
 * flag and an optional audio path.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 听力测试：题目、选项、题目音频路径
 */
public class ListeningTestInfo implements Serializable {
    private ArrayList<SelectWordSubInfo> data;
    private String question;
    private String questionPath;

    public ArrayList<SelectWordSubInfo> getData() {
        return data;
    }

    public void setData(ArrayList<SelectWordSubInfo> data) {
        this.data = data;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(String questionPath) {
        this.questionPath = questionPath;
    }
}
