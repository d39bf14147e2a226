/*
 * Serializable record of one exam site: address and name strings, several time values, two int
 * status values, and a list of ProfCalendarInfo entries. The time values are held only as strings,
 * so nothing here parses or compares them. The int status fields read 0 when never set, while the
 * string and list fields read null.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ExamSiteInfo implements Serializable {
    private int beginStatus;
    private String daYinJSSJStr;
    private String daYinKSSJStr;
    private String kaoDianDZ;
    private String kaoDianMC;
    /**
     * The accessors for pList are getpList and setpList, with a lowercase p after get and set.
     * Bean-style introspection therefore reports the property as pList, and renaming these methods
     * changes that key.
     */
    private List<ProfCalendarInfo> pList;
    private int printStatus;
    private String wangShangQRJSSJStr;
    private String wangShangQRKSSJStr;

    public int getBeginStatus() {
        return beginStatus;
    }

    public String getDaYinJSSJStr() {
        return daYinJSSJStr;
    }

    public String getDaYinKSSJStr() {
        return daYinKSSJStr;
    }

    public String getKaoDianDZ() {
        return kaoDianDZ;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public int getPrintStatus() {
        return printStatus;
    }

    public String getWangShangQRJSSJStr() {
        return wangShangQRJSSJStr;
    }

    public String getWangShangQRKSSJStr() {
        return wangShangQRKSSJStr;
    }

    public List<ProfCalendarInfo> getpList() {
        return pList;
    }

    public void setBeginStatus(int beginStatus) {
        this.beginStatus = beginStatus;
    }

    public void setDaYinJSSJStr(String daYinJSSJStr) {
        this.daYinJSSJStr = daYinJSSJStr;
    }

    public void setDaYinKSSJStr(String daYinKSSJStr) {
        this.daYinKSSJStr = daYinKSSJStr;
    }

    public void setKaoDianDZ(String kaoDianDZ) {
        this.kaoDianDZ = kaoDianDZ;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    public void setWangShangQRJSSJStr(String wangShangQRJSSJStr) {
        this.wangShangQRJSSJStr = wangShangQRJSSJStr;
    }

    public void setWangShangQRKSSJStr(String wangShangQRKSSJStr) {
        this.wangShangQRKSSJStr = wangShangQRKSSJStr;
    }

    public void setpList(List<ProfCalendarInfo> pList) {
        this.pList = pList;
    }
}
