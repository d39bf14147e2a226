/*
 * Holds a rank and a score type for one score segment entry; both are boxed Integers, so null
 * means unset.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 *
 * <p>
 * 一分一档信息。
 */
public class ScoreSegmentInfo implements Serializable {

	private Integer rank; // 排位。

	private Integer scoreType; // 分数类型

	public Integer getRank() {
		return rank;
	}

	public Integer getScoreType() {
		return scoreType;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setScoreType(Integer scoreType) {
		this.scoreType = scoreType;
	}

}
