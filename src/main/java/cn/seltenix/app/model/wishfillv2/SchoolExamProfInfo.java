/*
 * Holds one school-exam major choice: its ID, name, enroll-basis type, full score and a selected
 * flag. Identity rests on profID alone: equals compares IDs and hashCode parses the ID as an int.
 * Two objects for the same major therefore match in sets and maps whatever their name, score or
 * selection.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * 选择学校专业数据
 **/
public class SchoolExamProfInfo implements Serializable{

    private String profID; // 专业ID
    private String profName; // 专业名称
    /**
     * Starts false, so a new object reports unselected rather than null.
     */
    private Boolean selected = false; // 是否选中
    /**
     * Protected, so subclasses can read and assign the field directly without going through the
     * accessors.
     */
    protected Integer enrollBasisType; // 招生依据类型
    private Double profScoreFull;//专业满分

    public SchoolExamProfInfo(String profID, String profName, Integer enrollBasisType, Double profScoreFull) {
        this.profID = profID;
        this.profName = profName;
        this.enrollBasisType = enrollBasisType;
        this.profScoreFull = profScoreFull;
    }

    public Double getProfScoreFull() {
        return profScoreFull;
    }

    public void setProfScoreFull(Double profScoreFull) {
        this.profScoreFull = profScoreFull;
    }

    public String getProfID() {
        return profID;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public String getProfName() {
        // A null name reads as an empty string, so callers can display or compare it without a
        // null check.
        return profName == null ? "" : profName;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Integer getEnrollBasisType() {
        return enrollBasisType;
    }

    public void setEnrollBasisType(Integer enrollBasisType) {
        this.enrollBasisType = enrollBasisType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SchoolExamProfInfo) {
            SchoolExamProfInfo schoolExamProfInfo = (SchoolExamProfInfo) obj;
            // This object's profID must be non-null here; the other object's ID may be null, since
            // String.equals returns false for a null argument.
            if (profID.equals(schoolExamProfInfo.getProfID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Parses profID as a decimal int, so "1024" hashes to 1024. This requires profID to be an
        // integer string within int range; otherwise parseInt throws NumberFormatException.
        return Integer.parseInt(profID);
    }
}
