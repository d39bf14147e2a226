/*
 * Wraps one page of school entries returned for a list request. Each SchoolInfoItem carries a
 * school, its province and one of its majors. It extends SortModel, so a list can be ordered by
 * school name once setNameAndKeyForSort has been called on each item.
 */
package cn.seltenix.app.model.wishfill;

import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.widget.slidebar.SortModel;

import java.io.Serializable;

/**
 * 获取学校数据列表。
 */
public class SchoolInfoResp implements Serializable {

	/**
	 * 加载专业的学校。
	 */
	public static class SchoolInfoItem extends SortModel {

		private Integer artsOrSciences; // 文理科。

		private Integer dataYear; // 年份。

		private Long id; // ID。

		private Long profID; // 专业ID。

		private String profName; // 专业名称。

		private String profNo; // 专业编号。

		private Integer profType; // 专业类型。

		private String provinceID; // 省份ID。

		private String provinceName; // 省份名称。

		private Long schoolID; // 学校ID。

		private String schoolName; // 学校名称。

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
			return profID;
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

		// 以学校名称作为排序名称。
		public void setNameAndKeyForSort() {
			// Copies schoolName into the inherited sort name, so call it after setSchoolName.
			// Calling it earlier passes the old value, possibly null, and later schoolName changes
			// are not picked up.
			setName(schoolName);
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
		public String toString() {
			// Returns the major name, not the school name, so text built from toString shows the
			// major; it is null when profName was never set.
			return profName;
		}

	}

	private PageInfo<SchoolInfoItem> page;

	/**
	 * Typed as raw PageInfo, so callers get no element type and must treat items as SchoolInfoItem
	 * themselves.
	 */
	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}

}
