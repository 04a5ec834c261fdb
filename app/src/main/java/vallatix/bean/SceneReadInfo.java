/*
 * Serializable question record made of a list of SelectWordSubInfo entries, the question text, a
 * questionPath and an imageId. All four fields can be changed through setters.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneReadInfo implements Serializable{
    private ArrayList<SelectWordSubInfo> data;
    private String question;
    private String questionPath;
    private String imageId;
    public SceneReadInfo(ArrayList<SelectWordSubInfo> data, String question, String questionPath, String imageId) {
        this.data = data;
        this.question = question;
        this.questionPath = questionPath;
        this.imageId = imageId;
    }
    /**
     * Leaves every field null, so getData returns null until setData runs.
     */
    public SceneReadInfo(){

    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object's data.
     */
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

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
