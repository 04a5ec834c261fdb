/*
 * LitePal row for one sentence of a text reading: the sentence text, a level code and the
 * recording path. These are set only in the constructor and read by getters, and each row is
 * linked to a TextAndListeningInfo through its foreign-key column.
 */
package vallatix.litepal;

import org.litepal.crud.DataSupport;

/**
 * 课文跟读中一句的录音与评分等级
 */
public class TextAndListenFileRecordListBean extends DataSupport {
    //句子
    private String readText;
    //等级 0:A 1:B 2:C 3:D
    private int level;
    //录音 wav 路径
    private String path;

    public TextAndListenFileRecordListBean(String readText, int level, String path) {
        this.readText = readText;
        this.level = level;
        this.path = path;
    }

    public String getReadText() {
        return readText;
    }

    public int getLevel() {
        return level;
    }

    public String getPath() {
        return path;
    }
}
