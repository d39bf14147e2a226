/*
 * Holds an Integer id, a String name and an Integer order value with plain accessors. The order
 * value is only stored, and this class defines no comparison or sorting based on it.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SpecialInfo implements Serializable {
    private Integer profId;
    private String profName;
    private Integer profOrder;

    public Integer getProfId() {
        return profId;
    }

    public String getProfName() {
        return profName;
    }

    public Integer getProfOrder() {
        return profOrder;
    }

    public void setProfId(Integer profId) {
        this.profId = profId;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setProfOrder(Integer profOrder) {
        this.profOrder = profOrder;
    }
}
