/*
 * Bundles one result set: school exam entries and joint exam entries in two lists, plus the
 * purchase status, a description for the no-probability case and a trial flag.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

public class WishFillSchoolListInfo implements Serializable {

    /**
     * Setters store the caller's list reference and getters return it, so a change made through
     * either side is visible to the other; null stays null.
     */
    private List<WishFillSchoolExamLocalV2Info> schoolList;
    private List<WishFillJointExamLocalV2Info> jointList;
    private String buyStatus;
    private String noProbabilityDesc; // 无概率描述
    /**
     * Returned as stored, null included, whereas WishFillUserBuyStatusResp reads a null trial
     * status as 1.
     */
    private Integer userTryStatus;// 试用标识

    public Integer getUserTryStatus() {
        return userTryStatus;
    }

    public void setUserTryStatus(Integer userTryStatus) {
        this.userTryStatus = userTryStatus;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getNoProbabilityDesc() {
        return noProbabilityDesc;
    }

    public void setNoProbabilityDesc(String noProbabilityDesc) {
        this.noProbabilityDesc = noProbabilityDesc;
    }

    public List<WishFillJointExamLocalV2Info> getJointList() {
        return jointList;
    }

    public void setJointList(List<WishFillJointExamLocalV2Info> jointList) {
        this.jointList = jointList;
    }

    public List<WishFillSchoolExamLocalV2Info> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<WishFillSchoolExamLocalV2Info> schoolList) {
        this.schoolList = schoolList;
    }
}
