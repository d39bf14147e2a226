/*
 * Pairs an admission-way label with its numeric exam type and a selection flag to form one
 * selectable option; all three are boxed, so the no-argument constructor leaves each of them null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class AdmissionsWayInfo implements Serializable {

    //志愿类别名字
    private String admissionsWayName;
    //是否选中
    private Boolean isSelected;
    //志愿类别
    private Integer examType;

    public AdmissionsWayInfo() {
    }

    public String getAdmissionsWayName() {
        return admissionsWayName;
    }

    public Integer getExamType() {
        return examType;
    }

    /**
     * The getter and setter drop the is prefix from the field name, so bean-style mappers see the
     * property as selected, not isSelected.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setAdmissionsWayName(String admissionsWayName) {
        this.admissionsWayName = admissionsWayName;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public AdmissionsWayInfo(String admissionsWayName, Boolean isSelected,Integer examType) {
        this.admissionsWayName = admissionsWayName;
        this.isSelected = isSelected;
        this.examType = examType;
    }
}
