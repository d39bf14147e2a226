/*
 * Serializable holder for one entry with profId, profName, profNameStr and profOrder, where
 * getProfNameStr falls back to profName.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class ProfVol implements Serializable {
    private Integer profId; // 专业id
    private String profName; // 专业名称
    private String profNameStr; // 专业名称
    private Integer profOrder; // 报考顺序

    public Integer getProfId() {
        return profId;
    }

    public String getProfName() {
        return profName;
    }

    public String getProfNameStr() {
        // Null or empty profNameStr gives profName, e.g. "" with profName "X" yields "X"; a stored
        // non-empty profNameStr always wins, and getProfName is unaffected.
        if (profNameStr == null || profNameStr.length() == 0) {
            return profName;
        } else {
            return profNameStr;
        }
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

    public void setProfNameStr(String profNameStr) {
        this.profNameStr = profNameStr;
    }

    public void setProfOrder(Integer profOrder) {
        this.profOrder = profOrder;
    }
}
