/*
 * Mutable pair of int offsets. The empty constructor leaves both at 0, and the setters fill them
 * in later, so an instance can be created before the offsets are known.
 */
package vallatix.bean;

import java.io.Serializable;

/**
 * 单词在句子中的起止位置
 */
public class WordInfo implements Serializable {
    private int start;
    private int end;

    public WordInfo() {
    }

    public WordInfo(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
