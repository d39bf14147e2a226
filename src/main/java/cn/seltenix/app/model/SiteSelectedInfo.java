/*
 * Carries one selected-site record, made of Integer and String values plus a list of ProfVol
 * items, exposed only through matching getters and setters; SiteSelectedListResp holds a list of
 * these. Nothing is computed or checked, so every field starts as null and keeps whatever the last
 * setter stored. Several names also appear with the same String type on SiteInfo or SiteSchedule:
 * kaoDianMC, kaoShiRQ, baoMingFei, zhuanYeID and zhuanYeMC.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 选中的考点信息
 */
public class SiteSelectedInfo implements Serializable {
    /**
     * The Integer fields here are boxed, so a missing value reads back as null, and unboxing it
     * into an int throws NullPointerException.
     */
    private Integer baoKaoBZ;
    private String baoKaoHao;
    private Integer baoKaoID;
    private String baoMingFei;
    /**
     * Declared as a String, while baoKaoBZ and state are Integer, so comparing its value needs
     * equals on text rather than ==.
     */
    private String fuKuanBZ;
    private String kaoDianMC;
    private String kaoShiMC;
    private String kaoShiRQ;
    /**
     * setProfVol stores the given list reference without copying it, and keeps null and empty
     * lists exactly as given.
     */
    private List<ProfVol> profVol;
    /**
     * A String here but an Integer on SiteSchedule, so a value carried over from there must be
     * converted, for example 1 to "1".
     */
    private String shenChaBTF;
    private String shengFenHao;
    /**
     * No range or set of allowed values is enforced; any integer, or null, is stored as given.
     */
    private Integer state;
    private Integer xueXiaoID;
    private String xueXiaoMC;
    private Integer zhiYuanShu;
    private String zhiYuanZYID;
    private String zhiYuanZYMC;
    private String zhuanYeID;
    private String zhuanYeMC;
    private String zhunKaoZH;

    public Integer getBaoKaoBZ() {
        return baoKaoBZ;
    }

    public String getBaoKaoHao() {
        return baoKaoHao;
    }

    public Integer getBaoKaoID() {
        return baoKaoID;
    }

    public String getBaoMingFei() {
        return baoMingFei;
    }

    public String getFuKuanBZ() {
        return fuKuanBZ;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getKaoShiRQ() {
        return kaoShiRQ;
    }

    public List<ProfVol> getProfVol() {
        return profVol;
    }

    public String getShenChaBTF() {
        return shenChaBTF;
    }

    public String getShengFenHao() {
        return shengFenHao;
    }

    public Integer getState() {
        return state;
    }

    public Integer getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public Integer getZhiYuanShu() {
        return zhiYuanShu;
    }

    public String getZhiYuanZYID() {
        return zhiYuanZYID;
    }

    public String getZhiYuanZYMC() {
        return zhiYuanZYMC;
    }

    public String getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public String getZhunKaoZH() {
        return zhunKaoZH;
    }

    public void setBaoKaoBZ(Integer baoKaoBZ) {
        this.baoKaoBZ = baoKaoBZ;
    }

    public void setBaoKaoHao(String baoKaoHao) {
        this.baoKaoHao = baoKaoHao;
    }

    public void setBaoKaoID(Integer baoKaoID) {
        this.baoKaoID = baoKaoID;
    }

    public void setBaoMingFei(String baoMingFei) {
        this.baoMingFei = baoMingFei;
    }

    public void setFuKuanBZ(String fuKuanBZ) {
        this.fuKuanBZ = fuKuanBZ;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }

    public void setKaoShiRQ(String kaoShiRQ) {
        this.kaoShiRQ = kaoShiRQ;
    }

    public void setProfVol(List<ProfVol> profVol) {
        this.profVol = profVol;
    }

    public void setShenChaBTF(String shenChaBTF) {
        this.shenChaBTF = shenChaBTF;
    }

    public void setShengFenHao(String shengFenHao) {
        this.shengFenHao = shengFenHao;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setXueXiaoID(Integer xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setZhiYuanShu(Integer zhiYuanShu) {
        this.zhiYuanShu = zhiYuanShu;
    }

    public void setZhiYuanZYID(String zhiYuanZYID) {
        this.zhiYuanZYID = zhiYuanZYID;
    }

    public void setZhiYuanZYMC(String zhiYuanZYMC) {
        this.zhiYuanZYMC = zhiYuanZYMC;
    }

    public void setZhuanYeID(String zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }

    public void setZhunKaoZH(String zhunKaoZH) {
        this.zhunKaoZH = zhunKaoZH;
    }
}
