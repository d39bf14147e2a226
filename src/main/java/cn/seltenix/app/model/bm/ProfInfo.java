/*
 * Serializable bean for one entry in ProfResp's list, carrying zhuanYeID and zhuanYeMC, school ids
 * in two forms and a list of SiteSchedule entries. All accessors store and return values as given,
 * with no defaults or checks.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.my.SiteSchedule;

import java.io.Serializable;
import java.util.List;

/***
 * 考试专业信息
 * */
public class ProfInfo implements Serializable {

    /**
     * The getter returns this same list reference, so callers that modify it change the bean's
     * state.
     */
    private List<SiteSchedule>      examScheduleList;               //专业考点信息列表
    private Long                    fuZhuanYe;                      //附加专业
    /**
     * A single String; nothing in this class splits it or builds it from parts.
     */
    private String                  kaoShiKDID;                //考试和考点ID
    /**
     * A single String, kept independent of xueXiaoIDs below: setting one does not update the
     * other.
     */
    private String                  xueXiaoID;                      //学校ID
    /**
     * List of Long, while xueXiaoID is a String, so comparing entries across the two needs a
     * conversion.
     */
    private List<Long>              xueXiaoIDs;                     //学校id
    /**
     * Boxed Long, so it is null until set, and unboxing an unset id throws NullPointerException.
     */
    private Long                    zhuanYeID;                  //专业id
    private String                  zhuanYeMC;                  //专业名称

    public List<SiteSchedule> getExamScheduleList() {
        return examScheduleList;
    }

    public Long getFuZhuanYe() {
        return fuZhuanYe;
    }

    public String getKaoShiKDID() {
        return kaoShiKDID;
    }

    public String getXueXiaoID() {
        return xueXiaoID;
    }

    public List<Long> getXueXiaoIDs() {
        return xueXiaoIDs;
    }

    public Long getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setExamScheduleList(List<SiteSchedule> examScheduleList) {
        this.examScheduleList = examScheduleList;
    }

    public void setFuZhuanYe(Long fuZhuanYe) {
        this.fuZhuanYe = fuZhuanYe;
    }

    public void setKaoShiKDID(String kaoShiKDID) {
        this.kaoShiKDID = kaoShiKDID;
    }

    public void setXueXiaoID(String xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoIDs(List<Long> xueXiaoIDs) {
        this.xueXiaoIDs = xueXiaoIDs;
    }

    public void setZhuanYeID(Long zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
