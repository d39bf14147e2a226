/*
 * Serializable record of one exam: an id and a name as strings, a score-query string, an Integer
 * count, and the list of SiteInfo entries attached to it. Each field is independent and stored by
 * reference. xianKaoZYS is an Integer that may be null, so unboxing it to an int needs a null
 * check first.
 */
package cn.seltenix.app.model.my;

import cn.seltenix.app.model.bm.SiteInfo;

import java.io.Serializable;
import java.util.List;

public class ExamInfo implements Serializable {
    private List<SiteInfo> examSiteList;
    private String kaoShiID;
    private String kaoShiMC;
    private String scoreQueryStr;
    private Integer xianKaoZYS;

    public List<SiteInfo> getExamSiteList() {
        return examSiteList;
    }

    public String getKaoShiID() {
        return kaoShiID;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getScoreQueryStr() {
        return scoreQueryStr;
    }

    public Integer getXianKaoZYS() {
        return xianKaoZYS;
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

    public void setScoreQueryStr(String scoreQueryStr) {
        this.scoreQueryStr = scoreQueryStr;
    }

    public void setXianKaoZYS(Integer xianKaoZYS) {
        this.xianKaoZYS = xianKaoZYS;
    }
}
