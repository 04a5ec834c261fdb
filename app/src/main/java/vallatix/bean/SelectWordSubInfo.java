/*
 * Answer option with its text, whether it is the right answer, and an audio path; it has no
 * setters, so values fixed by a constructor never change.
 */
package vallatix.bean;

import java.io.Serializable;

/**
 * 选项：内容、是否正确、音频路径
 */
public class SelectWordSubInfo implements Serializable {

    private String content;
    private boolean correct;
    private String audioPath;

    /**
     * audioPath stays null for options built this way.
     */
    public SelectWordSubInfo(String content, boolean correct) {
        this.content = content;
        this.correct = correct;
    }

    public SelectWordSubInfo(String content, boolean correct, String audioPath) {
        this.content = content;
        this.correct = correct;
        this.audioPath = audioPath;
    }

    /**
     * Leaves correct false, so an option built this way never counts as the right answer when
     * isCorrect is checked.
     */
    public SelectWordSubInfo(String content, String audioPath) {
        this.content = content;
        this.audioPath = audioPath;
    }

    public String getContent() {
        return content;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
