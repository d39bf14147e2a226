/*
 * Aggregates the wish-fill detail: archive detail, batch line info as both a single entry and a
 * list, and three recommendation lists. It also holds school enrollment and school info, user
 * info, a province score list, a score segment value and a group rank. The class only holds
 * references: each setter stores the given object or list as is and each getter returns it, so
 * nested objects are shared with whoever set them. No field is filled or checked here, and any of
 * them may be null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 志愿填报信息。
 */
public class WishFillDetailInfo implements Serializable {

	/**
	 * Boxed Long, so null means no rank was supplied.
	 */
	private Long groupNum; // 小组排名

	private WishFillArchiveDetailInfo myArchiveDict; // 我的投档信息。

	/**
	 * Single batch entry kept separately from myBatchInfoDictList; setting one does not change the
	 * other.
	 */
	private WishFillProvinceBatchLineListInfo myBatchInfoDict; // 我的批次信息。

	private List<WishFillProvinceBatchLineListInfo> myBatchInfoDictList; // 我的批次信息。

	private List<WishFillJointExamLocalInfo> myRecommendSameProfList; // 推荐的本省相近专业信息。

	private List<WishFillJointExamLocalInfo> myRecommendSameSchList; // 推荐的本省相近学校信息。

	private List<WishFillJointExamLocalInfo> myRecommendSchList; // 推荐的本省学校信息。

	/**
	 * Field name starts with a capital W, unlike the others. The setter assigns it without this,
	 * which works because the parameter name is lowercase.
	 */
	private WishFillUserInfo WishFillUserInfoDict;

	private WishFillSchEnrollInfo mySchEnrollDict;

	private MySchInfoDictInfo mySchInfoDict;

	private List<WishFillProvinceScoreListInfo> provinceScoreList;

	/**
	 * Held as one String, not a parsed list; turning it into score segment entries is up to the
	 * caller.
	 */
	private String scoreSegmentList;

	public Long getGroupNum() {
		return groupNum;
	}

	public WishFillArchiveDetailInfo getMyArchiveDict() {
		return myArchiveDict;
	}

	// 得到我的录取批次信息。
	public WishFillProvinceBatchLineListInfo getMyBatchInfoDict() {
		return myBatchInfoDict;
	}

	public List<WishFillProvinceBatchLineListInfo> getMyBatchInfoDictList() {
		return myBatchInfoDictList;
	}

	public List<WishFillJointExamLocalInfo> getMyRecommendSameProfList() {
		return myRecommendSameProfList;
	}

	public List<WishFillJointExamLocalInfo> getMyRecommendSameSchList() {
		return myRecommendSameSchList;
	}

	public List<WishFillJointExamLocalInfo> getMyRecommendSchList() {
		return myRecommendSchList;
	}

	public WishFillSchEnrollInfo getMySchEnrollDict() {
		return mySchEnrollDict;
	}

	public MySchInfoDictInfo getMySchInfoDict() {
		return mySchInfoDict;
	}

	public List<WishFillProvinceScoreListInfo> getProvinceScoreList() {
		return provinceScoreList;
	}

	public String getScoreSegmentList() {
		return scoreSegmentList;
	}

	public WishFillUserInfo getWishFillUserInfoDict() {
		return WishFillUserInfoDict;
	}

	public void setGroupNum(Long groupNum) {
		this.groupNum = groupNum;
	}

	public void setMyArchiveDict(WishFillArchiveDetailInfo myArchiveDict) {
		this.myArchiveDict = myArchiveDict;
	}

	public void setMyBatchInfoDict(WishFillProvinceBatchLineListInfo myBatchInfoDict) {
		this.myBatchInfoDict = myBatchInfoDict;
	}

	public void setMyBatchInfoDictList(List<WishFillProvinceBatchLineListInfo> myBatchInfoDictList) {
		this.myBatchInfoDictList = myBatchInfoDictList;
	}

	public void setMyRecommendSameProfList(List<WishFillJointExamLocalInfo> myRecommendSameProfList) {
		this.myRecommendSameProfList = myRecommendSameProfList;
	}

	public void setMyRecommendSameSchList(List<WishFillJointExamLocalInfo> myRecommendSameSchList) {
		this.myRecommendSameSchList = myRecommendSameSchList;
	}

	public void setMyRecommendSchList(List<WishFillJointExamLocalInfo> myRecommendSchList) {
		this.myRecommendSchList = myRecommendSchList;
	}

	public void setMySchEnrollDict(WishFillSchEnrollInfo mySchEnrollDict) {
		this.mySchEnrollDict = mySchEnrollDict;
	}

	public void setMySchInfoDict(MySchInfoDictInfo mySchInfoDict) {
		this.mySchInfoDict = mySchInfoDict;
	}

	public void setProvinceScoreList(List<WishFillProvinceScoreListInfo> provinceScoreList) {
		this.provinceScoreList = provinceScoreList;
	}

	public void setScoreSegmentList(String scoreSegmentList) {
		this.scoreSegmentList = scoreSegmentList;
	}

	public void setWishFillUserInfoDict(WishFillUserInfo wishFillUserInfoDict) {
		WishFillUserInfoDict = wishFillUserInfoDict;
	}
}
