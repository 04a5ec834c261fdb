/*
 * LitePal model for one web explanation: a key and its list of meanings. The list starts empty and
 * setMeans replaces it as a whole.
 */
package vallatix.litepal;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单词的一条网络释义
 */
public class NewWordsWebExplain extends DataSupport implements Serializable {
    //词条
    private String key;
    //释义
    private List<String> means = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getMeans() {
        return means;
    }

    public void setMeans(List<String> means) {
        this.means = means;
    }
}
