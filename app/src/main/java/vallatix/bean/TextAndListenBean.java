/*
 * Builds a display line "role : text" from a speaker role and tagged text, and keeps the cleaned
 * text separately. It also scans a string for ranges between tag characters. The two public list
 * getters reset the scan state, then share one recursive scanner and one result list.
 */
package vallatix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于文本阅读与听力练习选项卡内的文本与音频内容，便于进行扫读与连读文本范围的封装
 */

public class TextAndListenBean {
    private String role;
    private String audioPath;
    private String translation;
    private String sentence;
    private String textIFlyText;
    private int startIndex = 0;
    private int endIndex = 0;
    private List<WordInfo> wordInfoList = new ArrayList<>();

    /**
     * Removes every [, ], < and > from text before storing it, so "a [bc]" becomes "a bc". A null
     * text throws NullPointerException.
     */
    public TextAndListenBean(String role, String audioPath, String translation, String text) {
        this.role = role;
        this.audioPath = audioPath;
        this.translation = translation;
        if (text.contains("[")) {
            text = text.replace("[", "");
        }
        if (text.contains("]")) {
            text = text.replace("]", "");
        }
        if (text.contains("<")) {
            text = text.replace("<", "");
        }
        if (text.contains(">")) {
            text = text.replace(">", "");
        }
        this.textIFlyText = text;
        this.sentence = role + " : " + text;
    }

    public String getTextIFlyText() {
        // Turns any of the four tag characters still in the field into spaces and writes the
        // result back.
        if (textIFlyText.contains("[")) {
            textIFlyText = textIFlyText.replace("[", " ");
        }
        if (textIFlyText.contains("]")) {
            textIFlyText = textIFlyText.replace("]", " ");
        }
        if (textIFlyText.contains("<")) {
            textIFlyText = textIFlyText.replace("<", " ");
        }
        if (textIFlyText.contains(">")) {
            textIFlyText = textIFlyText.replace(">", " ");
        }
        return textIFlyText;
    }

    public String getSentence() {
        return sentence;
    }

    public String getRole() {
        return role;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getTranslation() {
        return translation;
    }

    private List<WordInfo> getWordInfoList(String text, String leftTag, String rightTag) {
        // Both searches begin one past the previous end, so the first pass starts at index 1 and
        // skips a tag at index 0. For "a [bc] d [e]" the ranges are (2,6) and then (9,12), each
        // ending one past the closing tag. Recursion stops once either tag is missing or the end
        // does not come after the start.
        startIndex = text.indexOf(leftTag, endIndex + 1);
        endIndex = text.indexOf(rightTag, endIndex + 1);
        if (startIndex != -1 && endIndex != -1 && endIndex > startIndex) {
            WordInfo wordInfo = new WordInfo(startIndex, endIndex + 1);
            wordInfoList.add(wordInfo);
            getWordInfoList(text, leftTag, rightTag);
        }
        return wordInfoList;
    }

    public int getRoleLength() {
        // Length of the prefix that comes before the text in sentence; role "Tom" gives 6.
        String temp = role + " : ";
        return temp.length();
    }

    public List<WordInfo> getSkimmingList() {
        startIndex = 0;
        endIndex = 0;
        // Resets the shared state. The returned list is the same instance on every call, so a
        // later call clears what an earlier call returned.
        wordInfoList.clear();
        return getWordInfoList(sentence, "[", "]");
    }

    public List<WordInfo> getContinuousList() {
        // <  >
        startIndex = 0;
        endIndex = 0;
        // Runs the same scan with angle brackets, which overwrites any list returned by
        // getSkimmingList.
        wordInfoList.clear();
        return getWordInfoList(sentence, "<", ">");
    }

}
