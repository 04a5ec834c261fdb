/*
 * Plain holder for one scored word, which a Sentence keeps in its words list, with all state in
 * public mutable fields.
 */
package vallatix.result.entity;

import java.util.ArrayList;

public class Word {
	/**
	 * Has no initializer, so it stays null until a caller assigns it.
	 */
	public ArrayList<Syll> sylls;      ///< 词中的音节构成的Syll类
    public int  dp_message;            ///< 是否缺读、回读、乱读等
	public String symbol;               ///< 词的音标
	public String content;              ///< 词的内容
	public int index;                   ///< 词在句子中索引，从0开始
	public int global_index;            ///< 词在整个语音输入中的全局索引
	public int beg_pos;                 ///< 词起点
	public int end_pos;                 ///< 词终点
	public int time_len;                ///< 词长
	public float total_score;           ///< 该词的得分
}
