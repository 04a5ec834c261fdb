/*
 * Serializable bundle of an audio path, sentence text and a string-to-string map of explanations,
 * all set once through the constructor.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.Map;

public class ExplainWordsInfo implements Serializable {
    private String audioPath;
    private String sentences;
    /**
     * The map is stored and returned exactly as passed, so changes the caller makes to it show
     * through here.
     */
    private Map<String,String> explainMap;

    public ExplainWordsInfo() {
    }

    public ExplainWordsInfo(String audioPath, String sentences, Map<String, String> explainMap) {
        this.audioPath = audioPath;
        this.sentences = sentences;
        this.explainMap = explainMap;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getSentences() {
        return sentences;
    }

    public Map<String, String> getExplainMap() {
        return explainMap;
    }
}
