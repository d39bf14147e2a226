/*
 * Serializable holder of one school's logo, id, name, flags and list of ExamSiteInfo entries.
 * Getters for all four Boolean flags turn a missing value into a fixed default, so callers never
 * see null from them.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.my.ExamSiteInfo;

import java.io.Serializable;
import java.util.List;

/***
 * 学校信息
 * */
public class CollegeInfo implements Serializable {

    private String              logo;           //学校logo
    private Long                xueXiaoID;      //学校ID
    private String              xueXiaoMC;      //学校名称
    private Boolean             privileged;     //是否有特权
    private Boolean             printFlag;      //打印标志
    private Boolean             onSiteConfirm;   //是否现场确认
    private Boolean             allowPrintOnline;   //是否允许在线打印
    private List<ExamSiteInfo>  esList;         //考试现场列表

    /**
     * A null allowPrintOnline reads as true, unlike the other three flags, which read as false. It
     * must be set to false explicitly to switch it off.
     */
    public Boolean getAllowPrintOnline() {
        return allowPrintOnline == null ? true : allowPrintOnline;
    }

    public List<ExamSiteInfo> getEsList() {
        return esList;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns a Boolean but never null, because an unset value becomes false.
     */
    public Boolean getOnSiteConfirm() {
        return onSiteConfirm == null ? false : onSiteConfirm;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    /**
     * Unboxes to a primitive boolean, treating null as false, so an unset field cannot throw here.
     */
    public boolean hasPrivileged() {
        return privileged == null ? false : privileged;
    }

    /**
     * Same null-to-false rule as hasPrivileged.
     */
    public boolean isPrintFlag() {
        return printFlag == null ? false : printFlag;
    }

    public void setAllowPrintOnline(Boolean allowPrintOnline) {
        this.allowPrintOnline = allowPrintOnline;
    }

    public void setEsList(List<ExamSiteInfo> esList) {
        this.esList = esList;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Accepts null, which getOnSiteConfirm then reports as false.
     */
    public void setOnSiteConfirm(Boolean onSiteConfirm) {
        this.onSiteConfirm = onSiteConfirm;
    }

    /**
     * Takes a primitive boolean and autoboxes it, so this setter can never put printFlag back to
     * null.
     */
    public void setPrintFlag(boolean printFlag) {
        this.printFlag = printFlag;
    }

    /**
     * Primitive parameter like setPrintFlag: after any call, privileged holds TRUE or FALSE, never
     * null.
     */
    public void setPrivileged(boolean privileged) {
        this.privileged = privileged;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }
}
