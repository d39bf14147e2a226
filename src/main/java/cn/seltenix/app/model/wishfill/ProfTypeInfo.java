/*
 * Holds a professional type's ID, name and status code. The displayed name is built in toString
 * from the name and the status, and getProfTypeName returns that built text rather than the raw
 * field. Status getters replace null with 0 or "".
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class ProfTypeInfo implements Serializable {

    private Integer profTypeStatus;
    private String profTypeStatusStr;
    private String profTypeID;
    private String profTypeName;

    public ProfTypeInfo(String profTypeID, String profTypeName) {
        this.profTypeID = profTypeID;
        this.profTypeName = profTypeName;
    }

    public String getProfTypeID() {
        return profTypeID;
    }

    /**
     * Goes through toString, so after setProfTypeName("X") with status 2 set, this returns
     * "X(无校考)", not "X".
     */
    public String getProfTypeName() {
        return toString();
    }

    /**
     * A null status reads as 0, which matches neither suffix case in toString.
     */
    public Integer getProfTypeStatus() {
        return profTypeStatus == null ? 0 : profTypeStatus;
    }

    public String getProfTypeStatusStr() {
        return profTypeStatusStr == null ? "" : profTypeStatusStr;
    }

    public void setProfTypeID(String profTypeID) {
        this.profTypeID = profTypeID;
    }

    public void setProfTypeName(String profTypeName) {
        this.profTypeName = profTypeName;
    }

    public void setProfTypeStatus(Integer profTypeStatus) {
        this.profTypeStatus = profTypeStatus;
    }

    public void setProfTypeStatusStr(String profTypeStatusStr) {
        this.profTypeStatusStr = profTypeStatusStr;
    }

    /**
     * Returns "" for a null name, appends the 无校考 suffix for status 2 and the 无统考 suffix for
     * status 3, and otherwise returns the bare name. The null checks stop the == comparison from
     * unboxing a null Integer.
     */
    @Override
    public String toString() {
        return profTypeName == null ? "" :
                profTypeStatus != null && profTypeStatus == 2 ? profTypeName + "(无校考)" :
                        profTypeStatus != null && profTypeStatus == 3 ? profTypeName + "(无统考)" : profTypeName;
    }
}
