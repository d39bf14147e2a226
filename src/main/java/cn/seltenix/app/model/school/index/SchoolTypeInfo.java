/*
 * Holds one news category of a school's page as an id and a display name; setters let the category
 * be built in code as well as read.
 */
package cn.seltenix.app.model.school.index;

import java.io.Serializable;

/**
 * A news category on a school's page.
 */
public class SchoolTypeInfo implements Serializable {

    /**
     * Boxed Long, so an unset id is null rather than 0.
     */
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
