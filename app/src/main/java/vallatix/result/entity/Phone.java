/*
 * Public-field holder for one phoneme of an evaluation result; XmlResultParser.createPhone fills
 * it and stores 0 for any absent numeric attribute.
 */
package vallatix.result.entity;

public class Phone {
	public String content;              ///< 音素内容
	public int beg_pos;                 ///< 音素起点
	public int end_pos;                 ///< 音素终点
	public int time_len;                ///< 音素长
	public int dp_message;              ///< 增漏读信息
	public int perr_msg;                ///< 检错结果
	public String rec_node_type;        ///< paper（试卷内容），sil（非试卷内容）
}
