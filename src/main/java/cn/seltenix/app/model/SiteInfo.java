/*
 * Groups a list of SiteSchedule entries with five String identifiers and labels, forming one site
 * record. The list is the only nested data, and each SiteSchedule inside it has its own kaoShiKDID
 * field, a name that also exists here but is set separately.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class SiteInfo implements Serializable {
    private List<SiteSchedule> examScheduleList;
    private String kaoDianBH;
    private String kaoDianID;
    private String kaoDianMC;
    private String kaoShiID;
    private String kaoShiKDID;

    public List<SiteSchedule> getExamScheduleList() {
        return examScheduleList;
    }

    public String getKaoDianBH() {
        return kaoDianBH;
    }

    public String getKaoDianID() {
        return kaoDianID;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public String getKaoShiID() {
        return kaoShiID;
    }

    public String getKaoShiKDID() {
        return kaoShiKDID;
    }

    /**
     * Stores the caller's list reference as is, without copying it, so later changes to that list
     * show through getExamScheduleList; null is accepted too.
     */
    public void setExamScheduleList(List<SiteSchedule> examScheduleList) {
        this.examScheduleList = examScheduleList;
    }

    public void setKaoDianBH(String kaoDianBH) {
        this.kaoDianBH = kaoDianBH;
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
}
