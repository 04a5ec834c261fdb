/*
 * Ties a list of key strings to one sentences string and one audioPath string. No check is made
 * that the keys occur in the sentences.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WordToSentencesInfo implements Serializable {
    /**
     * getKeys returns and setKeys stores this same ArrayList, so edits made by a caller change the
     * object, and null is accepted.
     */
    private ArrayList<String> keys;
    private String sentences;
    private String audioPath;

    public WordToSentencesInfo() {
    }

    public WordToSentencesInfo(ArrayList<String> keys, String sentences, String audioPath) {
        this.keys = keys;
        this.sentences = sentences;
        this.audioPath = audioPath;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }
}
