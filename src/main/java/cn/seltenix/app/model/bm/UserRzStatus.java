/*
 * Reports a user's certification review state: review counts, avatar, submit and audit codes, a
 * note of missing joint exam scores, and two optional flags. Their getters report a null flag as
 * false. showSpeedTip combines the submit code with both flags.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

public class UserRzStatus implements Serializable {
	/**审核总报名数*/
	private Long auditTotalCount;
	
	/**待审核数*/
	private Long auditBefCount;
	private String avatar;
	
	/**是否提交审核，0：未提交，1：已提交*/
	private Integer commitFlag;
	/**考生审核标识，0：未提交，1：待审核，2：通过，3：不通过，4：暂缓，5：撤签，6：逾期*/
	private Integer auditFlag;
	
	/**联考双科缺分数，示例语数*/
	private String jointScoreImperfect;
	/**
	 * Boxed so that an absent value stays null; getSpeedFlag and getHasSKJSF turn null into false,
	 * but showSpeedTip reads the raw fields.
	 */
	private Boolean speedFlag;
	private Boolean hasSKJSF;

	public Long getAuditBefCount() {
		return auditBefCount;
	}
	
	public Integer getAuditFlag() {
		return auditFlag;
	}
	
	public Long getAuditTotalCount() {
		return auditTotalCount;
	}

	public String getAvatar() {
		return avatar;
	}
	
	public Integer getCommitFlag() {
		return commitFlag;
	}
	
	public Boolean getHasSKJSF() {
		return (hasSKJSF == null) ? false : hasSKJSF;
	}
	
	public String getJointScoreImperfect() {
		return jointScoreImperfect;
	}
	
	public Boolean getSpeedFlag() {
		return (speedFlag == null) ? false : speedFlag;
	}

	public void setAuditBefCount(Long auditBefCount) {
		this.auditBefCount = auditBefCount;
	}


	public void setAuditFlag(Integer auditFlag) {
		this.auditFlag = auditFlag;
	}
	public void setAuditTotalCount(Long auditTotalCount) {
		this.auditTotalCount = auditTotalCount;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	
	public void setCommitFlag(Integer commitFlag) {
		this.commitFlag = commitFlag;
	}
	
	public void setHasSKJSF(Boolean hasSKJSF) {
		this.hasSKJSF = hasSKJSF;
	}
	
	public void setJointScoreImperfect(String jointScoreImperfect) {
		this.jointScoreImperfect = jointScoreImperfect;
	}
	
	public void setSpeedFlag(Boolean speedFlag) {
		this.speedFlag = speedFlag;
	}
	
	/**
	 * True only when commitFlag is 1, speedFlag is false and hasSKJSF is true. A null in any of
	 * these, or in auditFlag, gives false, and auditFlag is checked only for null, never compared.
	 * Example: commitFlag 1, auditFlag 2, speedFlag false and hasSKJSF true give true.
	 */
	public boolean showSpeedTip() {
		return (commitFlag != null && auditFlag != null && speedFlag != null && hasSKJSF != null && 
				commitFlag == 1 && !speedFlag && hasSKJSF) ? true : false;
	}
}
