/*
 * Serializable pair of a translation result object and the explained word text, set only through
 * the constructor. The empty constructor leaves both null.
 */
package vallatix.bean;

import com.youdao.sdk.ydtranslate.Translate;

import java.io.Serializable;

/**
 * 训练过程中难点单词解析的信息
 */

public class NewWordsInfo implements Serializable {

    private Translate results;
    private String explainWords;

    public NewWordsInfo() {
    }

    public NewWordsInfo(Translate results, String explainWords) {
        this.results = results;
        this.explainWords = explainWords;
    }

    public Translate getResults() {
        return results;
    }

    public String getExplainWords() {
        return explainWords;
    }
}
