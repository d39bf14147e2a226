/*
 * Describes one certification item as a set of independent fields: audit and commit state, display
 * texts with their colors, icon, resource references, type code and name, ordering, and tId. Each
 * getter returns its field unchanged, with no null defaults. Callers that unbox auditFlag,
 * commitFlag, must or ord into an int must check for null first, or they get a
 * NullPointerException.
 */
package cn.seltenix.app.model.rz;

import java.io.Serializable;

/** 认证项信息 */
public class RzItemInfo implements Serializable {
	private String auditDes;
	private Integer auditFlag;
	private Integer commitFlag;
	private String icon;
	private Integer must;
	/**
	 * The ord value is only stored, and nothing in this class sorts items by it.
	 */
	private Integer ord;
	private String psId;
	private String resId;
	private String resUrl;
	/**
	 * The text and its color are set separately, and nothing here checks that a color comes with
	 * its text or parses the color string.
	 */
	private String statusText;
	private String statusTextColor;
	private String subTitle;
	private String subTitleColor;
	private String typeCode;
	private String typeName;
	private Long tId;
	
	public String getAuditDes() {
		return auditDes;
	}

	public Integer getAuditFlag() {
		return auditFlag;
	}

	public Integer getCommitFlag() {
		return commitFlag;
	}

	public String getIcon() {
		return icon;
	}

	public Integer getMust() {
		return must;
	}

	public Integer getOrd() {
		return ord;
	}

	public String getPsId() {
		return psId;
	}

	public String getResId() {
		return resId;
	}

	public String getResUrl() {
		return resUrl;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getStatusTextColor() {
		return statusTextColor;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getSubTitleColor() {
		return subTitleColor;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * The accessor keeps the field's lowercase t after get and set, so java.beans Introspector
	 * reports the property as tId. A name such as getTId would give TId instead.
	 */
	public Long gettId() {
		return tId;
	}

	public void setAuditDes(String auditDes) {
		this.auditDes = auditDes;
	}

	public void setAuditFlag(Integer auditFlag) {
		this.auditFlag = auditFlag;
	}

	public void setCommitFlag(Integer commitFlag) {
		this.commitFlag = commitFlag;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setMust(Integer must) {
		this.must = must;
	}

	public void setOrd(Integer ord) {
		this.ord = ord;
	}

	public void setPsId(String psId) {
		this.psId = psId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setStatusTextColor(String statusTextColor) {
		this.statusTextColor = statusTextColor;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setSubTitleColor(String subTitleColor) {
		this.subTitleColor = subTitleColor;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void settId(Long tId) {
		this.tId = tId;
	}
	
}
