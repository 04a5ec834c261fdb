/*
 * Plain holder for one scored sentence, with all state in public mutable fields that callers fill
 * in and read directly.
 */
package vallatix.result.entity;

import java.util.ArrayList;

public class Sentence {
	/**
	 * Has no initializer, so it stays null until a caller assigns it.
	 */
	public ArrayList<Word> words;       ///< 句子中的词构成的Words类
	public String content;              ///< 句子内容
	public int index;                   ///< 句子索引，从0开始
	public int beg_pos;                 ///< 句子起点
	public int end_pos;                 ///< 句子终点
	public int time_len;                ///< 句子长
	public int word_count;              ///< 句子词数
	public float total_score;           ///< 句子总分
}
