/*
 * Mutable state for one dubbing line. The text, contentCH and the recording length in seconds are
 * fixed at construction. Progress, list position and the playing, recording and completed flags
 * start at 0 or false and change only through setters.
 */
package vallatix.bean;

/**
 * 电影配音的一条台词
 */
public class MovieMixInfo {
    private String content;
    private String contentCH;
    private int second;          // 录音时长（秒）
    private int progress;        // 录音进度 0-100
    /**
     * Index of this line in its list; stays 0 until setPosition is called.
     */
    private int position;
    private boolean isPlaying;
    private boolean isRecording;
    /**
     * These flags are independent: setting one never clears another, so callers keep them
     * consistent.
     */
    private boolean isCompleteRecord;

    public MovieMixInfo(String content, String contentCH, int second) {
        this.content = content;
        this.contentCH = contentCH;
        this.second = second;
    }

    public String getContent() {
        return content;
    }

    public String getContentCH() {
        return contentCH;
    }

    public int getSecond() {
        return second;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public boolean isCompleteRecord() {
        return isCompleteRecord;
    }

    public void setCompleteRecord(boolean completeRecord) {
        isCompleteRecord = completeRecord;
    }
}
