/*
 * Serializable data holder for one site record: two nested lists (ProfInfo and SiteSchedule) plus
 * string identifiers and one Integer, read and written through plain getters and setters. Two
 * getters return fallbacks instead of the raw field. Names resolve at read time along the chain
 * siteName, then kaoDianBM, then kaoDianMC. The setters store values unchanged, so a getter can
 * return something other than what was last set.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.my.SiteSchedule;

import java.io.Serializable;
import java.util.List;

public class SiteInfo implements Serializable {
    private List<ProfInfo> examProfList;
    private List<SiteSchedule> examScheduleList;
    private String kaoDianBH;
    private String kaoDianBM;
    private String kaoDianID;
    private String kaoDianMC;
    private String kaoShiID;
    private String kaoShiKDID;
    private String siteName;
    /**
     * Integer rather than int, so this stays null when never set, and unboxing the getter's result
     * then throws NullPointerException.
     */
    private Integer xianKaoZYS;
    private String xueXiaoID;

    public List<ProfInfo> getExamProfList() {
        return this.examProfList;
    }

    public List<SiteSchedule> getExamScheduleList() {
        return this.examScheduleList;
    }

    public String getKaoDianBH() {
        return this.kaoDianBH;
    }

    /**
     * A null or empty kaoDianBM counts as absent and kaoDianMC is returned instead, which may
     * itself be null; the null test comes first so length() is never called on null.
     */
    public String getKaoDianBM() {
        if (this.kaoDianBM == null || this.kaoDianBM.length() == 0) {
            return this.kaoDianMC;
        }
        return this.kaoDianBM;
    }

    public String getKaoDianID() {
        return this.kaoDianID;
    }

    public String getKaoDianMC() {
        return this.kaoDianMC;
    }

    public String getKaoShiID() {
        return this.kaoShiID;
    }

    public String getKaoShiKDID() {
        return this.kaoShiKDID;
    }

    /**
     * Delegates to getKaoDianBM rather than reading kaoDianBM directly, so the second fallback
     * applies too: with siteName "", kaoDianBM null and kaoDianMC "A", this returns "A".
     */
    public String getSiteName() {
        if (this.siteName == null || this.siteName.length() == 0) {
            return getKaoDianBM();
        }
        return this.siteName;
    }

    public Integer getXianKaoZYS() {
        return this.xianKaoZYS;
    }

    public String getXueXiaoID() {
        return this.xueXiaoID;
    }

    public void setExamProfList(List<ProfInfo> examProfList) {
        this.examProfList = examProfList;
    }

    public void setExamScheduleList(List<SiteSchedule> examScheduleList) {
        this.examScheduleList = examScheduleList;
    }

    public void setKaoDianBH(String kaoDianBH) {
        this.kaoDianBH = kaoDianBH;
    }

    public void setKaoDianBM(String kaoDianBM) {
        this.kaoDianBM = kaoDianBM;
    }

    public void setKaoDianID(String kaoDianID) {
        this.kaoDianID = kaoDianID;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setKaoShiID(String kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    public void setKaoShiKDID(String kaoShiKDID) {
        this.kaoShiKDID = kaoShiKDID;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setXianKaoZYS(Integer xianKaoZYS) {
        this.xianKaoZYS = xianKaoZYS;
    }

    public void setXueXiaoID(String xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }
}
