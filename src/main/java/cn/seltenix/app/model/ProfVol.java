/*
 * Holds profId, profName and profOrder as a serializable bean. Nothing here sorts by profOrder, so
 * any ordering by it happens in callers, which must also handle a null profOrder.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class ProfVol implements Serializable {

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
