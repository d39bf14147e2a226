/*
 * Holds one school-to-type link, with the type's id, name and display order alongside the school's
 * xueXiaoID and xueXiaoMC. Getters return the stored values unchanged, and nothing here sorts by
 * displayOrder. Every field is a wrapper and reads null until set.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class SchoolTypeCompareInfo implements Serializable {

    /**
     * Integer, so an unset order is null; a caller sorting by it must handle null before
     * comparing.
     */
    private Integer displayOrder;
    private Long schTypeId;
    private Long typeId;
    private String typeName;
    private Long xueXiaoID;
    private String xueXiaoMC;

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public Long getSchTypeId() {
        return schTypeId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setSchTypeId(Long schTypeId) {
        this.schTypeId = schTypeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }
}
