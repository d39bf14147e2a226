/*
 * Describes one exam major (id, name, display name, arts/sciences value, admission basis type and
 * full score) plus a selected flag that starts false. Identity rests on profID alone: equals and
 * hashCode both use it. Two entries with the same id but different names therefore count as the
 * same in sets and maps.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * <p>
 * 考试专业信息。
 */
public class SchoolExamProfInfo implements Serializable {

	private String artsOrSciences; // 文理科。

	protected Integer enrollBasisType; // 录取依据类型。

	private String profID; // 专业ID

	private String profName; // 专业名称

	private Double profScoreFull; // 专业满分。

	private Boolean selected = false; // 选中状态。

	private String showProfName; // 专业名称，用于显示。

	public SchoolExamProfInfo(String artsOrSciences, String profID, String profName, String showProfName,
			Integer enrollBasisType, Double profScoreFull) {
		this.artsOrSciences = artsOrSciences;
		this.profID = profID;
		this.profName = profName;
		this.showProfName = showProfName;
		this.enrollBasisType = enrollBasisType;
		this.profScoreFull = profScoreFull;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SchoolExamProfInfo) {
			SchoolExamProfInfo schoolExamProfInfo = (SchoolExamProfInfo) obj;
			// Calls equals on this object's profID, so profID must be non-null here; a null profID
			// on the other side just yields false.
			if (profID.equals(schoolExamProfInfo.getProfID())) {
				return true;
			}
		}
		return false;
	}

	public String getArtsOrSciences() {
		return artsOrSciences;
	}

	public Integer getEnrollBasisType() {
		return enrollBasisType;
	}

	public String getProfID() {
		return profID;
	}

	public String getProfName() {
		// Returns an empty string instead of null, so callers can print or compare the name
		// without a null check.
		return profName == null ? "" : profName;
	}

	public Double getProfScoreFull() {
		return profScoreFull;
	}

	public Boolean getSelected() {
		return selected;
	}

	public String getShowProfName() {
		return showProfName;
	}

	@Override
	public int hashCode() {
		// Parses profID as a decimal int, e.g. "1203" hashes to 1203, so profID must be numeric
		// and within int range.
		return Integer.parseInt(profID);
	}

	public void setArtsOrSciences(String artsOrSciences) {
		this.artsOrSciences = artsOrSciences;
	}

	public void setEnrollBasisType(Integer enrollBasisType) {
		this.enrollBasisType = enrollBasisType;
	}

	public void setProfID(String profID) {
		this.profID = profID;
	}

	public void setProfName(String profName) {
		this.profName = profName;
	}

	public void setProfScoreFull(Double profScoreFull) {
		this.profScoreFull = profScoreFull;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public void setShowProfName(String showProfName) {
		this.showProfName = showProfName;
	}

}
