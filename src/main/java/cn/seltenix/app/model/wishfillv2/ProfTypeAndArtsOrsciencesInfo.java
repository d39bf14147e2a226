/*
 * Describes one joint-exam major type together with the arts or science options listed under it,
 * and applies two defaults when read. getProfTypeStatus turns a null status into 1, and getQ
 * returns 750.0 in place of the stored q whenever the status is 3. toString yields only the type
 * name.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

public class ProfTypeAndArtsOrsciencesInfo implements Serializable {
    private String jointProfTypeID;
    private String jointProfTypeName;
    private Integer profTypeStatus;  //联考专业类状态，为空时按1处理；为3时满分固定为750
    private Double q;
    private Double w;
    private List<WenLiKeInfo> wenLiKeList;

    /**
     * The constructor leaves q, w and wenLiKeList null; they must be filled through their setters.
     */
    public ProfTypeAndArtsOrsciencesInfo(String jointProfTypeID, String jointProfTypeName, Integer profTypeStatus) {
        this.jointProfTypeID = jointProfTypeID;
        this.jointProfTypeName = jointProfTypeName;
        this.profTypeStatus = profTypeStatus;
    }

    public Integer getProfTypeStatus() {
        // Only the returned value becomes 1; the field stays null, and getQ, which reads the field
        // directly, treats that null as not 3.
        if(profTypeStatus == null) {
            return 1;
        }
        return profTypeStatus;
    }

    public void setProfTypeStatus(Integer profTypeStatus) {
        this.profTypeStatus = profTypeStatus;
    }

    public Double getQ() {
        // Checks the raw field rather than getProfTypeStatus: status 3 with a stored q of 600.0
        // returns 750.0, while status 2 or null returns the stored q, which may be null. setQ
        // still stores its argument, but the value stays hidden while the status is 3.
        if(profTypeStatus != null && 3 == profTypeStatus) {
            return 750.0;
        }
        return q;
    }

    public void setQ(Double q) {
        this.q = q;
    }

    public Double getW() {
        return w;
    }

    public void setW(Double w) {
        this.w = w;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public String getJointProfTypeName() {
        return jointProfTypeName;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public List<WenLiKeInfo> getWenLiKeList() {
        return wenLiKeList;
    }

    public void setWenLiKeList(List<WenLiKeInfo> wenLiKeList) {
        this.wenLiKeList = wenLiKeList;
    }

    @Override
    public String toString() {
        return jointProfTypeName;
    }
}
