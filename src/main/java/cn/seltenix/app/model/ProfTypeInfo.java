/*
 * Serializable type record pairing a numeric profTypeId with a typeNo code, a display typeName, a
 * remark and an ord integer; it only stores values and does no sorting or validation itself.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class ProfTypeInfo implements Serializable {

    /**
     * Boxed Integer, so comparisons on ord must handle null for records where it was never set.
     */
    private Integer ord;

    private Long profTypeId;

    private String remark;

    private String typeName;

    private String typeNo;

    public Integer getOrd() {
        return ord;
    }

    public Long getProfTypeId() {
        return profTypeId;
    }

    public String getRemark() {
        return remark;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setOrd(Integer ord) {
        this.ord = ord;
    }

    public void setProfTypeId(Long profTypeId) {
        this.profTypeId = profTypeId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

}
