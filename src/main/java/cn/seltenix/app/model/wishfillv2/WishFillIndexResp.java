/*
 * Carries the data for the grouped wish-fill home page: announcements, exam-day info, flags for
 * the group service and for school or joint exams, and two integer limits. The three Boolean
 * getters turn a stored null into false, while the other getters return whatever was set.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;
import cn.seltenix.app.model.wishfill.AnnounceInfo;
import cn.seltenix.app.model.wishfill.WishFillExamDayInfo;

/**
 * 分组模拟填报-首页 数据响应对象
 */
public class WishFillIndexResp implements Serializable {
	private List<AnnounceInfo> announces;
	private Boolean groupServiceBuyStatus = false;
	private Boolean schoolExamInServer;
	private Boolean jointExamInServer;
	private WishFillExamDayInfo examDays;
	/**
	 * Both limits start at 2, but their getters pass null through, so setMaxWishFillCount(null)
	 * makes getMaxWishFillCount() return null rather than 2.
	 */
	private Integer maxWishFillCount = 2;
	private Integer noPayWishFillDetail = 2;

	public List<AnnounceInfo> getAnnounces() {
		return announces;
	}
	public void setAnnounces(List<AnnounceInfo> announces) {
		this.announces = announces;
	}

	public Boolean getGroupServiceBuyStatus() {
		// A null stored through the setter reads back as false, so callers never unbox a null
		// here; the two exam-flag getters below do the same.
		if(groupServiceBuyStatus == null) {
			return false;
		}
		return groupServiceBuyStatus;
	}
	public void setGroupServiceBuyStatus(Boolean groupServiceBuyStatus) {
		this.groupServiceBuyStatus = groupServiceBuyStatus;
	}

	public Boolean getSchoolExamInServer() {
		if(schoolExamInServer == null) {
			return false;
		}
		return schoolExamInServer;
	}
	public void setSchoolExamInServer(Boolean schoolExamInServer) {
		this.schoolExamInServer = schoolExamInServer;
	}

	public Boolean getJointExamInServer() {
		if(jointExamInServer == null) {
			return false;
		}
		return jointExamInServer;
	}
	public void setJointExamInServer(Boolean jointExamInServer) {
		this.jointExamInServer = jointExamInServer;
	}

	public WishFillExamDayInfo getExamDays() {
		return examDays;
	}
	public void setExamDays(WishFillExamDayInfo examDays) {
		this.examDays = examDays;
	}

	public Integer getMaxWishFillCount() {
		return maxWishFillCount;
	}
	public void setMaxWishFillCount(Integer maxWishFillCount) {
		this.maxWishFillCount = maxWishFillCount;
	}

	public Integer getNoPayWishFillDetail() {
		return noPayWishFillDetail;
	}
	public void setNoPayWishFillDetail(Integer noPayWishFillDetail) {
		this.noPayWishFillDetail = noPayWishFillDetail;
	}
}
