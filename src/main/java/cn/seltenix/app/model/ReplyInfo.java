/*
 * Carries one reply or like in a comment thread, nests further replies in reviewList, and reads
 * the replier's profile fields through userExtendInfo. Getters fill in defaults when data is
 * missing: reviewType falls back to 1, the text type, and radioDuration falls back to 0. Profile
 * getters return null, "", 0 or 1, depending on the field, when userExtendInfo is unset.
 * getTimestampStr picks the display time from timestampStr or from the first ten characters of
 * createdOnStr.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;
import java.util.List;

// 回复
public class ReplyInfo implements Serializable {

	public final static int REPLY_INFO_TYPE_TEXT = 1;		//文字
	public final static int REPLY_INFO_TYPE_PIC = 2; 		//图片URL
	public final static int REPLY_INFO_TYPE_VOICE = 3;		//音频URL
	/**
	 * 99 marks an entry that has only a like and no comment, and getReviewType returns it only
	 * when it has been set explicitly.
	 */
	public final static int REPLY_INFO_TYPE_NO = 99;		//只有点赞没有评论时的特殊值

	private Long beReplayUser; // 被回复人的用户编号
	private String beReplayUserName; // 被回复人的用户名
	private String content; // 回复内容
	private String createdOnStr; // 创建时间字符串
	private Integer radioDuration;		// 语音消息时长
	private Long reviewID; // 回复编号
	/**
	 * Child replies, each a ReplyInfo of the same shape, so a thread can nest to any depth; null
	 * until set.
	 */
	private List<ReplyInfo> reviewList; // 回复集合
	private Integer reviewType;		// 点赞/评论类型
	private Long reviewer; // 回复人
	private String reviewerName; // 回复人姓名
	private String timestampStr;	// 回复单独返回的时间，如果有值的话，以此为准
	private UserExtendDO userExtendInfo;		// 回复人相关数据

	public Long getBeReplayUser() {
		return beReplayUser;
	}

	public String getBeReplayUserName() {
		return beReplayUserName;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedOnStr() {
		return createdOnStr;
	}

	/**
	 * Profile getters like this one delegate to userExtendInfo and return null when it is absent,
	 * so callers must handle null.
	 */
	public Integer getIdentifyFlag() {
		if (userExtendInfo==null)
			return null;
		return userExtendInfo.getIdentifyFlag();
	}

	public String getLogo() {
		if (userExtendInfo==null)
			return null;
		return userExtendInfo.getLogo();
	}

	/**
	 * Never returns null: a missing userExtendInfo and a missing nickname both give "", so the
	 * result can be shown or joined directly.
	 */
	public String getNickName() {
		if (userExtendInfo==null)
			return "";
		if (userExtendInfo.getNickName()==null)
			return "";
		return userExtendInfo.getNickName();
	}

	public Integer getRadioDuration() {
		if (radioDuration==null)
			return 0;
		return radioDuration;
	}

	public Long getReviewID() {
		return reviewID;
	}

	public List<ReplyInfo> getReviewList() {
		return reviewList;
	}

	public Integer getReviewType() {
		// An unset type counts as 1, REPLY_INFO_TYPE_TEXT, so entries without a type are treated
		// as text replies.
		if (reviewType==null)
			return 1;
		return reviewType;
	}

	public Long getReviewer() {
		return reviewer;
	}

	public String getReviewerName() {
		return reviewerName;
	}

	public String getSchoolName() {
		if (userExtendInfo==null)
			return null;
		return userExtendInfo.getSchoolName();
	}

	public String getSimpleName() {
		if (userExtendInfo==null)
			return null;
		return userExtendInfo.getSimpleName();
	}

	public String getTimestampStr() {
		// A non-empty timestampStr wins outright; an empty string falls through to createdOnStr.
		if (timestampStr!=null && timestampStr.length()!=0)
			return timestampStr;
		// Keeps only the first 10 characters of createdOnStr, so a 19-character string yields its
		// leading 10. Null or shorter strings give "".
		if (createdOnStr!=null && createdOnStr.length()>=10)
			return createdOnStr.substring(0, 10);
		return "";
	}

	public UserExtendDO getUserExtendInfo() {
		return userExtendInfo;
	}

	public Integer getUserFlag() {
		// Missing profile data gives 1 here but 0 in getUserStatus and getYearNum, so the fallback
		// differs per field.
		if (userExtendInfo==null)
			return 1;
		return userExtendInfo.getUserFlag();
	}

	public String getUserFlagStr() {
		if (userExtendInfo==null)
			return "";
		return userExtendInfo.getUserFlagStr();
	}

	public Integer getUserGrade() {
		if (userExtendInfo==null)
			return null;
		return userExtendInfo.getUserGrade();
	}

	public Integer getUserStatus() {
		if (userExtendInfo==null)
			return 0;
		return userExtendInfo.getUserStatus();
	}

	public Integer getYearNum() {
		if (userExtendInfo==null)
			return 0;
		return userExtendInfo.getYearNum();
	}

	public void setBeReplayUser(Long beReplayUser) {
		this.beReplayUser = beReplayUser;
	}

	public void setBeReplayUserName(String beReplayUserName) {
		this.beReplayUserName = beReplayUserName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedOnStr(String createdOnStr) {
		this.createdOnStr = createdOnStr;
	}

	public void setRadioDuration(Integer radioDuration) {
		this.radioDuration = radioDuration;
	}

	public void setReviewID(Long reviewID) {
		this.reviewID = reviewID;
	}

	public void setReviewList(List<ReplyInfo> reviewList) {
		this.reviewList = reviewList;
	}

	public void setReviewType(Integer reviewType) {
		this.reviewType = reviewType;
	}

	public void setReviewer(Long reviewer) {
		this.reviewer = reviewer;
	}

	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}

	public void setTimestampStr(String timestampStr) {
		this.timestampStr = timestampStr;
	}

	public void setUserExtendInfo(UserExtendDO userExtendInfo) {
		this.userExtendInfo = userExtendInfo;
	}

}
