/*
 * Groups a list of SiteInfo entries with two strings, kaoShiID and kaoShiMC, in a serializable
 * bean.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class ExamInfo implements Serializable {


    /**
     * The setter stores the caller's list reference, so later changes through that list show here;
     * the field is null, not empty, when never set.
     */
    private List<SiteInfo> examSiteList;

    private String kaoShiID;

    private String kaoShiMC;

    public List<SiteInfo> getExamSiteList() {
        return examSiteList;
    }

    public String getKaoShiID() {
        return kaoShiID;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public void setExamSiteList(List<SiteInfo> examSiteList) {
        this.examSiteList = examSiteList;
    }

    public void setKaoShiID(String kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }
}
