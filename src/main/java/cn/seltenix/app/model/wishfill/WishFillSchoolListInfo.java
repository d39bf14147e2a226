/*
 * Wraps one school-list result: school-and-major entries, a separate joint-exam list, a buy status
 * string, a user trial status and a text for when no probability is given. Nothing is defaulted,
 * so either list can be null rather than empty, and callers must check before iterating.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillSchoolListInfo implements Serializable {
    private String buyStatus;
    private List<WishFillJointExamLocalInfo> jointList;
    private String noProbabilityDesc;
    private List<WishFillSchoolExamLocalInfo> schoolList;
    /**
     * Here the trial status is a raw nullable Integer, unlike WishFillUserBuyStatusResp, whose
     * getter turns null into 1.
     */
    private Integer userTryStatus;

    public String getBuyStatus() {
        return buyStatus;
    }

    public List<WishFillJointExamLocalInfo> getJointList() {
        return jointList;
    }

    public String getNoProbabilityDesc() {
        return noProbabilityDesc;
    }

    public List<WishFillSchoolExamLocalInfo> getSchoolList() {
        return schoolList;
    }

    public Integer getUserTryStatus() {
        return userTryStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setJointList(List<WishFillJointExamLocalInfo> jointList) {
        this.jointList = jointList;
    }

    public void setNoProbabilityDesc(String noProbabilityDesc) {
        this.noProbabilityDesc = noProbabilityDesc;
    }

    public void setSchoolList(List<WishFillSchoolExamLocalInfo> schoolList) {
        this.schoolList = schoolList;
    }

    public void setUserTryStatus(Integer userTryStatus) {
        this.userTryStatus = userTryStatus;
    }
}
