/*
 * Holds two nullable counts of how many more times each exam score may be changed, both set and
 * read independently.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillScoreUpdate implements Serializable {
	
	private Integer canModifyCollEntrExamScoreNum; // 可以改变字段 合格性联考分数的次数
	private Integer canModifyJointExamScoreNum; // 可以改变字段 联考分数的次数
	
	public Integer getCanModifyCollEntrExamScoreNum() {
		return canModifyCollEntrExamScoreNum==null? 0 : canModifyCollEntrExamScoreNum;
	}
	/**
	 * Unlike the qualifying-exam count, which reads as 0 when unset, this getter returns null as
	 * stored.
	 */
	public Integer getCanModifyJointExamScoreNum() {
		return canModifyJointExamScoreNum;
	}
	public void setCanModifyCollEntrExamScoreNum(
			Integer canModifyCollEntrExamScoreNum) {
		this.canModifyCollEntrExamScoreNum = canModifyCollEntrExamScoreNum;
	}
	public void setCanModifyJointExamScoreNum(Integer canModifyJointExamScoreNum) {
		this.canModifyJointExamScoreNum = canModifyJointExamScoreNum;
	}
	

	
}
