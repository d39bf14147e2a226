/*
 * Describes one school through an exam list, a logo string, a mobilePayFlag and two parallel pairs
 * of fields: schoolID/xueXiaoID and schoolName/xueXiaoMC. Each getter in a pair falls back to the
 * other field when its own is null. Data filled in under either name therefore reads the same
 * through both getters, while the setters still write only their own field.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class SimpleSchoolInfo implements Serializable {
	
	private List<SimpleExamInfo> examList;

	private String logo;
	
	private Integer mobilePayFlag;
	
	private String schoolID;

	private String schoolName;

	private String xueXiaoID;
	
	private String xueXiaoMC;
	
	public List<SimpleExamInfo> getExamList() {
		return examList;
	}

	public String getLogo() {
		return logo;
	}

	public Integer getMobilePayFlag() {
		return mobilePayFlag;
	}

	/**
	 * Example: after only setXueXiaoID("12"), both getSchoolID() and getXueXiaoID() return "12".
	 * If both fields are null, both getters return null. An empty string counts as present and is
	 * not replaced.
	 */
	public String getSchoolID() {
		return schoolID == null ? xueXiaoID : schoolID;
	}

	public String getSchoolName() {
		return schoolName == null ? xueXiaoMC : schoolName;
	}

	public String getXueXiaoID() {
		return xueXiaoID == null ? schoolID : xueXiaoID;
	}

	public String getXueXiaoMC() {
		return xueXiaoMC == null ? schoolName : xueXiaoMC;
	}

	public void setExamList(List<SimpleExamInfo> examList) {
		this.examList = examList;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMobilePayFlag(Integer mobilePayFlag) {
		this.mobilePayFlag = mobilePayFlag;
	}

	public void setSchoolID(String schoolID) {
		this.schoolID = schoolID;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setXueXiaoID(String xueXiaoID) {
		this.xueXiaoID = xueXiaoID;
	}

	public void setXueXiaoMC(String xueXiaoMC) {
		this.xueXiaoMC = xueXiaoMC;
	}
	
}
