/*
 * Holds an evaluation's return code and total score, with a readable summary.
 */
package vallatix.result;

public class FinalResult extends Result {
	public int ret;             ///< 返回码
	public float total_score;   ///< 总体的评测分数
	@Override
	public String toString(){
		return "返回值：" + this.ret + "，总分：" + this.total_score;
	}
}
