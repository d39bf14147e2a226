package cn.seltenix.app.model.groups;

import java.io.Serializable;

/**
 * 圈子类型. Screens add their own entries with negative ids (-1 hottest, -2 newest).
 */
public class GroupType implements Serializable {

    private Long typeID;
    private String typeName;

    public Long getTypeID() {
        return typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeID(Long typeID) {
        this.typeID = typeID;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
