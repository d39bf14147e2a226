/*
 * Describes one entry of a SiteInfo schedule list: String values, an Integer shenChaBTF and a
 * nested list of SecondProf items. Every field is set and read on its own with no checks, and the
 * nested list is held by reference rather than copied.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class SiteSchedule implements Serializable {
    /**
     * Kept as a String, so this class does no parsing or numeric rounding on it.
     */
    private String baoMingFei;
    private String kaoShiKDID;
    private String kaoShiRQ;
    private String riChengID;
    private List<SecondProf> secondProfList;
    /**
     * Integer here, while SiteSelectedInfo declares a field of the same name as a String, so code
     * that copies a value between the two must convert it, for example Integer 1 to the String
     * "1".
     */
    private Integer shenChaBTF;
    private String zhuanYeID;
    private String zhuanYeMC;

    public String getBaoMingFei() {
        return baoMingFei;
    }

    public String getKaoShiKDID() {
        return kaoShiKDID;
    }

    public String getKaoShiRQ() {
        return kaoShiRQ;
    }

    public String getRiChengID() {
        return riChengID;
    }

    public List<SecondProf> getSecondProfList() {
        return secondProfList;
    }

    public Integer getShenChaBTF() {
        return shenChaBTF;
    }

    public String getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setBaoMingFei(String baoMingFei) {
        this.baoMingFei = baoMingFei;
    }

    public void setKaoShiKDID(String kaoShiKDID) {
        this.kaoShiKDID = kaoShiKDID;
    }

    public void setKaoShiRQ(String kaoShiRQ) {
        this.kaoShiRQ = kaoShiRQ;
    }

    public void setRiChengID(String riChengID) {
        this.riChengID = riChengID;
    }

    public void setSecondProfList(List<SecondProf> secondProfList) {
        this.secondProfList = secondProfList;
    }

    public void setShenChaBTF(Integer shenChaBTF) {
        this.shenChaBTF = shenChaBTF;
    }

    public void setZhuanYeID(String zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
