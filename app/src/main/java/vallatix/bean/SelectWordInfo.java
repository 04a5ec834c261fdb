/*
 * Serializable bean for a pick-the-word question: a list of SelectWordSubInfo options plus one
 * path. Both stay null after the empty constructor until their setters fill them.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选单词题：选项列表 + 图片或音频路径
 */
public class SelectWordInfo implements Serializable {

    private ArrayList<SelectWordSubInfo> data;
    private String path;

    public SelectWordInfo() {
    }

    public ArrayList<SelectWordSubInfo> getData() {
        return data;
    }

    public void setData(ArrayList<SelectWordSubInfo> data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
