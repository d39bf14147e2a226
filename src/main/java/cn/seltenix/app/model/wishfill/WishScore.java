/*
 * Holds one score input's title, hint, entered value, score, full mark, hint number and type. Both
 * score setters pass their text through ListUtils.parse and then ListUtils.format, so only the
 * result of that round trip is stored. The String getters turn null into "".
 */
package cn.seltenix.app.model.wishfill;

import cn.seltenix.app.utils.ListUtils;

import java.io.Serializable;

public class WishScore implements Serializable{
	
	private String inputTitle; //输入的标题
	private String inputHint; //输入的提示
	private String inputScore; //输入的分数
	private String score; //分数
	private Double fullScore; //满分
	private int hintNum; //提示消息
	private int type; //分数类型
	
	public Double getFullScore() {
		// The ternary unboxes to double, so a null full mark comes back as a boxed 0.0.
		return fullScore == null ? 0 : fullScore;
	}
	public int getHintNum() {
		return hintNum;
	}
	public String getInputHint() {
		return inputHint==null ? "" : inputHint;
	}
	public String getInputScore() {
		return inputScore==null ? "" : inputScore;
	}
	public String getInputTitle() {
		return inputTitle == null ? "" : inputTitle;
	}
	public String getScore() {
		return score==null? "" : score;
	}
	public int getType() {
		return type;
	}
	public void setFullScore(Double fullScore) {
		this.fullScore = fullScore;
	}
	public void setHintNum(int hintNum) {
		this.hintNum = hintNum;
	}
	public void setInputHint(String inputHint) {
		this.inputHint = inputHint;
	}
	public void setInputScore(String inputScore) {
		// The raw text is not kept; getInputScore returns only the parse-then-format result.
		this.inputScore = ListUtils.format(ListUtils.parse(inputScore));
	}
	public void setInputTitle(String inputTitle) {
		this.inputTitle = inputTitle;
	}
	public void setScore(String score) {
		this.score = ListUtils.format(ListUtils.parse(score));
	}
	public void setType(int type) {
		this.type = type;
	}	 

}
