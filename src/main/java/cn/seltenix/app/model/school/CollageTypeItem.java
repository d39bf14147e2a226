package cn.seltenix.app.model.school;

import java.io.Serializable;

/**
 * 留学国家/类型 tab. Screens add their own tabs with negative ids (-1 recommended, -2 subscribed).
 */
public class CollageTypeItem implements Serializable {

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
