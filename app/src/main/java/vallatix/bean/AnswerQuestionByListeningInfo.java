/*
 * Serializable bean for one listening question: the question text, the path of its audio and its
 * options, each a SelectWordSubInfo with content, a correctness flag and an optional audio path,
 * so the whole question can travel as a Bundle or Intent extra.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 语音答题：题目、选项、题目音频路径
 */
public class AnswerQuestionByListeningInfo implements Serializable {
    private ArrayList<SelectWordSubInfo> data;
    private String question;
    private String path;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
