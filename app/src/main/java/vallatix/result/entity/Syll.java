/*
 * Public-field holder for one syllable, filled by XmlResultParser.createSyll. phones stays null
 * until a phone tag is parsed inside it, and absent numeric attributes read as 0.
 */
package vallatix.result.entity;

import java.util.ArrayList;

public class Syll {
	public String content;              ///< 音节内容
	public String symbol;               ///< 音节的音标
	public int beg_pos;                 ///< 音节起点
	public int end_pos;                 ///< 音节终点
	public int time_len;                ///< 音节长
	public int dp_message;              ///< 增漏读信息：0（正常），16（漏读），32（增读），64（回读），128（替换）
	public String rec_node_type;        ///< paper（试卷内容），sil（非试卷内容）
	public float syll_score;            ///< 音节得分（英文）
	public ArrayList<Phone> phones;     ///< 音节中的音素构成的Phone类
}
