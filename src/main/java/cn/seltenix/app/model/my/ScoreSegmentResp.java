/*
 * Wraps one ScoreSegmentInfo as obj, in the same single-object shape as RefundResp. obj stays null
 * until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class ScoreSegmentResp implements Serializable {
	private ScoreSegmentInfo obj;

	public ScoreSegmentInfo getObj() {
		return obj;
	}

	public void setObj(ScoreSegmentInfo obj) {
		this.obj = obj;
	}
}
