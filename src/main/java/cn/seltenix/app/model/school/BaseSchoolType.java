package cn.seltenix.app.model.school;

import java.io.Serializable;

/**
 * A tab of the school lists: a school type, a province or a screen's own tab (hot schools,
 * subscriptions). type tells the list which kind of rows to show.
 */
public class BaseSchoolType implements Serializable {

    private Integer type;
    private String typeName;
    private boolean selected;

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
