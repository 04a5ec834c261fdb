/*
 * Holds one sentences string, one translation string and a list of key and audio-path pairs. It is
 * built through the three-argument constructor or through the empty one plus setters.
 */
package vallatix.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TranslationInfo implements Serializable {
    /**
     * getKeys returns this same ArrayList and setKeys stores the caller's, so the list is shared
     * rather than copied.
     */
    private ArrayList<KeyVideoInfo> keys;
    private String sentences;
    private String translationInfo;

    public TranslationInfo() {
    }

    public TranslationInfo(ArrayList<KeyVideoInfo> keys, String sentences, String translationInfo) {
        this.keys = keys;
        this.sentences = sentences;
        this.translationInfo = translationInfo;
    }

    public String getTranslationInfo() {
        return translationInfo;
    }

    public void setTranslationInfo(String translationInfo) {
        this.translationInfo = translationInfo;
    }

    public ArrayList<KeyVideoInfo> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<KeyVideoInfo> keys) {
        this.keys = keys;
    }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    /**
     * Has no setters: key and audioPath are fixed once the two-argument constructor runs, and the
     * empty constructor leaves both null.
     */
    public static class KeyVideoInfo implements Serializable {
        private String key;
        private String audioPath;

        public KeyVideoInfo() {
        }

        public KeyVideoInfo(String key, String audioPath) {
            this.key = key;
            this.audioPath = audioPath;
        }

        public String getKey() {
            return key;
        }

        public String getAudioPath() {
            return audioPath;
        }
    }
}
