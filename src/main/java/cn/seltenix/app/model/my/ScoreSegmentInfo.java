/*
 * Groups a list of ScoreSegmentVo rows with two string fields, gaoKaoSF and zhuanYeMC, so they
 * serialize as one object. All three are null until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ScoreSegmentInfo implements Serializable {
	
	private String gaoKaoSF;
	
	/**
	 * Stored by reference, so changes made through the list returned by the getter show up in this
	 * object.
	 */
	private List<ScoreSegmentVo> segmentList;
	
	private String zhuanYeMC;

	public String getGaoKaoSF() {
		return gaoKaoSF;
	}

	public List<ScoreSegmentVo> getSegmentList() {
		return segmentList;
	}

	public String getZhuanYeMC() {
		return zhuanYeMC;
	}

	public void setGaoKaoSF(String gaoKaoSF) {
		this.gaoKaoSF = gaoKaoSF;
	}

	public void setSegmentList(List<ScoreSegmentVo> segmentList) {
		this.segmentList = segmentList;
	}

	public void setZhuanYeMC(String zhuanYeMC) {
		this.zhuanYeMC = zhuanYeMC;
	}
	
}
