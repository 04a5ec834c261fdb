/*
 * Serializable record tying a picture path to its answer text and that answer's audio path, all
 * set once in the constructor and read back through getters.
 */
package vallatix.bean;

import java.io.Serializable;

/**
 * 拓展单词：一张图片对应的答案单词及其音频
 */
public class WordExpandSubInfo implements Serializable {
    private String answerText;
    private String audioPath;
    private String picPath;

    public WordExpandSubInfo(String answerText, String audioPath, String picPath) {
        this.answerText = answerText;
        this.audioPath = audioPath;
        this.picPath = picPath;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
