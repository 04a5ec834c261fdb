package vallatix.result;

import java.util.ArrayList;

import vallatix.result.entity.Sentence;

/**
 * 评测结果（讯飞语音评测 ISE 的 xml 结果）
 */
public class Result {
	public String language;             ///< 评测语种：en（英文）、cn（中文）
	public String category;             ///< 评测种类：read_syllable、read_word、read_sentence
	public int beg_pos;                 ///< 开始帧位置，每帧相当于10ms
	public int end_pos;                 ///< 结束帧位置
	public String content;              ///< 评测内容
	public float total_score;           ///< 总分
	public int time_len;                ///< 时长
	public String except_info;          ///< 异常信息
	public boolean is_rejected;         ///< 是否乱读
	public ArrayList<Sentence> sentences;   ///< xml结果中的sentence标签
}
