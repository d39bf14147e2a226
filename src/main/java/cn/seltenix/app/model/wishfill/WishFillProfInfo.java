/*
 * Holds one major offered by a school in a province and data year, with its type, code, name and
 * arts-or-sciences category. Only getProfID replaces null, returning 0L; every other getter
 * returns its field as stored, so callers must expect nulls. Setters store values without checks.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillProfInfo implements Serializable {
	private Long id;                                                // 主键
	/**
	 * A Long here, while WishFillNewLocalInfo keeps profID as a String, so copying between the two
	 * needs a conversion.
	 */
	private Long profID;			                                // 专业ID
	private Integer profType;		                                // 专业类型
	private String profNo;			                                // 专业代码
	private String profName;		                                // 专业名称
	private String provinceID;		                                // 省份ID
	private String provinceName;	                                // 省份名称
	private Integer dataYear;		                                // 数据年份
	private Long schoolID;			                                // 院校ID
	private String schoolName;		                                // 院校名称
	private Integer artsOrSciences;	                                // 文理科

	public Integer getArtsOrSciences() {
		return artsOrSciences;
	}

	public Integer getDataYear() {
		return dataYear;
	}

	public Long getId() {
		return id;
	}

	public Long getProfID() {
		if (null == profID) {
			return 0L;
		} else {
			return profID;
		}
	}

	public String getProfName() {
		return profName;
	}

	public String getProfNo() {
		return profNo;
	}

	public Integer getProfType() {
		return profType;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public Long getSchoolID() {
		return schoolID;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setArtsOrSciences(Integer artsOrSciences) {
		this.artsOrSciences = artsOrSciences;
	}

	public void setDataYear(Integer dataYear) {
		this.dataYear = dataYear;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setProfID(Long profID) {
		this.profID = profID;
	}

	public void setProfName(String profName) {
		this.profName = profName;
	}

	public void setProfNo(String profNo) {
		this.profNo = profNo;
	}

	public void setProfType(Integer profType) {
		this.profType = profType;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setSchoolID(Long schoolID) {
		this.schoolID = schoolID;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	@Override
	public String toString()
	{
		// Returns profName as stored, so an unset name makes this return null.
		return this.profName;
	}
}
