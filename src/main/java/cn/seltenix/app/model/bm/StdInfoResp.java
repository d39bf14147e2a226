/*
 * Returns a candidate's StdInfo together with province data and its own drawingScore flag, each
 * set and read independently.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.user.ProvinceInfo;

import java.io.Serializable;

/**
 * 考生信息响应json格式数据
 */
public class StdInfoResp implements Serializable {
	/**
	 * Separate from the drawingScore inside StdInfo; setting one never changes the other.
	 */
	private boolean drawingScore = false;
	
	/**考生信息*/
	private StdInfo obj;
	
	/**省份信息*/
	private ProvinceInfo provinceDO;

	
	
	public StdInfo getObj() {
		return obj;
	}

	public ProvinceInfo getProvinceDO() {
		return provinceDO;
	}

	public void setObj(StdInfo obj) {
		this.obj = obj;
	}

	public void setProvinceDO(ProvinceInfo provinceDO) {
		this.provinceDO = provinceDO;
	}
	
	public boolean isDrawingScore() {
		return drawingScore;
	}
	
	public void setDrawingScore(boolean drawingScore) {
		this.drawingScore = drawingScore;
	}
}
