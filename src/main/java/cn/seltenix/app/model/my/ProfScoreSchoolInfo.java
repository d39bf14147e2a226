/*
 * Serializable holder for one record of Long identifiers, display strings and a nested slist of
 * ProfScoreInfo, with one plain getter and setter per field. Nothing is defaulted or checked:
 * unset fields read back null, and slist is stored and returned by reference, so edits made
 * through getSlist change this object's content.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes slist, so every ProfScoreInfo in it must be
 * Serializable, or writeObject throws NotSerializableException.
 */
public class ProfScoreSchoolInfo implements Serializable {
    private Long kaoChangID;
    private Long kaoDianID;
    private String kaoDianMC;
    private Long kaoShiID;
    private String kaoShiMC;
    private String kaoShiRQStr;
    private String logo;
    /**
     * Same Long type as riChengID in ProfSelectedInfo, so the two can be compared with equals; ==
     * on boxed Longs compares references and is reliable only for small cached values.
     */
    private Long riChengID;
    private List<ProfScoreInfo> slist;
    private Long xueXiaoID;
    private String xueXiaoMC;
    /**
     * zhuanYeID is Long here but String in ProfDirectInfo and ProfSelectedInfo, so matching
     * records across those classes needs conversion.
     */
    private Long zhuanYeID;
    private String zhuanYeMC;

    public Long getKaoChangID() {
        return kaoChangID;
    }

    public Long getKaoDianID() {
        return kaoDianID;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public Long getKaoShiID() {
        return kaoShiID;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getKaoShiRQStr() {
        return kaoShiRQStr;
    }

    public String getLogo() {
        return logo;
    }

    public Long getRiChengID() {
        return riChengID;
    }

    public List<ProfScoreInfo> getSlist() {
        return slist;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public Long getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setKaoChangID(Long kaoChangID) {
        this.kaoChangID = kaoChangID;
    }

    public void setKaoDianID(Long kaoDianID) {
        this.kaoDianID = kaoDianID;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setKaoShiID(Long kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }

    public void setKaoShiRQStr(String kaoShiRQStr) {
        this.kaoShiRQStr = kaoShiRQStr;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRiChengID(Long riChengID) {
        this.riChengID = riChengID;
    }

    public void setSlist(List<ProfScoreInfo> slist) {
        this.slist = slist;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setZhuanYeID(Long zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
