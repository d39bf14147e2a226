/*
 * Represents one selectable filter condition by its category number, condition id and name,
 * together with a selection flag.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class MoreConditionInfo implements Serializable {

    //专业录取条件id
    private String conditionId;
    //专业录取条件名字
    private String conditionName;
    //条件类别
    private Integer id;
    //是否选中
    private Boolean isSelected;

    public MoreConditionInfo() {
    }

    /**
     * Sets the category number, the name and the flag, but leaves conditionId null.
     */
    public MoreConditionInfo(Integer id, String conditionName, Boolean selected) {
        this.id = id;
        this.conditionName = conditionName;
        this.isSelected = selected;
    }

    public String getConditionId() {
        return conditionId;
    }

    /**
     * Returns an empty string in place of null, so display code can use it without a check; the
     * other getters can return null.
     */
    public String getConditionName() {
        return conditionName == null ? "" :conditionName;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
