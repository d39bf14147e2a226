/*
 * Holds one flat record of 23 String values and one Integer, with a getter and a setter per field
 * and no logic beyond storing references; StdInfoResp wraps a single instance. The class is
 * Serializable but declares no serialVersionUID, so Java derives the stream version from the class
 * shape. Adding, removing or retyping a field therefore changes that version, and reading bytes
 * written under the old shape then throws InvalidClassException.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class StdInfo implements Serializable {
    /**
     * Every String field accepts any text, including empty text or null, and the class does no
     * trimming, parsing or length checks.
     */
    private String chuShengRQ;
    private String diShiHao;
    private String diShiMing;
    /**
     * gaoKaoSF, kaoShengXM, shenFenZH and xingBie also exist on SimpleUserInfo with the same
     * String type.
     */
    private String gaoKaoSF;
    /**
     * A separate field from gaoKaoSF, so setting one never changes the other.
     */
    private String gaoKaoSFH;
    private String jiaZhangDH;
    private String kaoShengHao;
    private String kaoShengXM;
    private String minZu;
    /**
     * The field name starts with a lower-case letter followed by an upper-case one, so its
     * accessors are getqQ and setqQ. JavaBeans introspection leaves a name unchanged when its
     * first letter is already lower case, so the property derived from getqQ is named qQ.
     */
    private String qQ;
    private String shenFenZH;
    private String shouJi;
    /**
     * The only Integer field in this class. Being boxed, it is null until set, and unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer suoDingBZ;
    private String suoZaiHS;
    private String suoZaiXX;
    private String tongXinDZ;
    private String tongXinYB;
    private String wenLiKe;
    private String xingBie;
    private String xingMingPY;
    private String xueLi;
    private String yingWangJie;
    private String zhengJianLX;
    private String zhengZhiMM;

    public String getChuShengRQ() {
        return chuShengRQ;
    }

    public String getDiShiHao() {
        return diShiHao;
    }

    public String getDiShiMing() {
        return diShiMing;
    }

    public String getGaoKaoSF() {
        return gaoKaoSF;
    }

    public String getGaoKaoSFH() {
        return gaoKaoSFH;
    }

    public String getJiaZhangDH() {
        return jiaZhangDH;
    }

    public String getKaoShengHao() {
        return kaoShengHao;
    }

    public String getKaoShengXM() {
        return kaoShengXM;
    }

    public String getMinZu() {
        return minZu;
    }

    public String getShenFenZH() {
        return shenFenZH;
    }

    public String getShouJi() {
        return shouJi;
    }

    public Integer getSuoDingBZ() {
        return suoDingBZ;
    }

    public String getSuoZaiHS() {
        return suoZaiHS;
    }

    public String getSuoZaiXX() {
        return suoZaiXX;
    }

    public String getTongXinDZ() {
        return tongXinDZ;
    }

    public String getTongXinYB() {
        return tongXinYB;
    }

    public String getWenLiKe() {
        return wenLiKe;
    }

    public String getXingBie() {
        return xingBie;
    }

    public String getXingMingPY() {
        return xingMingPY;
    }

    public String getXueLi() {
        return xueLi;
    }

    public String getYingWangJie() {
        return yingWangJie;
    }

    public String getZhengJianLX() {
        return zhengJianLX;
    }

    public String getZhengZhiMM() {
        return zhengZhiMM;
    }

    public String getqQ() {
        return qQ;
    }

    /**
     * Each setter replaces the stored reference and returns void, so setter calls cannot be
     * chained.
     */
    public void setChuShengRQ(String chuShengRQ) {
        this.chuShengRQ = chuShengRQ;
    }

    public void setDiShiHao(String diShiHao) {
        this.diShiHao = diShiHao;
    }

    public void setDiShiMing(String diShiMing) {
        this.diShiMing = diShiMing;
    }

    public void setGaoKaoSF(String gaoKaoSF) {
        this.gaoKaoSF = gaoKaoSF;
    }

    public void setGaoKaoSFH(String gaoKaoSFH) {
        this.gaoKaoSFH = gaoKaoSFH;
    }

    public void setJiaZhangDH(String jiaZhangDH) {
        this.jiaZhangDH = jiaZhangDH;
    }

    public void setKaoShengHao(String kaoShengHao) {
        this.kaoShengHao = kaoShengHao;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setMinZu(String minZu) {
        this.minZu = minZu;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setShouJi(String shouJi) {
        this.shouJi = shouJi;
    }

    /**
     * Accepts null as well as any integer; no allowed range is enforced.
     */
    public void setSuoDingBZ(Integer suoDingBZ) {
        this.suoDingBZ = suoDingBZ;
    }

    public void setSuoZaiHS(String suoZaiHS) {
        this.suoZaiHS = suoZaiHS;
    }

    public void setSuoZaiXX(String suoZaiXX) {
        this.suoZaiXX = suoZaiXX;
    }

    public void setTongXinDZ(String tongXinDZ) {
        this.tongXinDZ = tongXinDZ;
    }

    public void setTongXinYB(String tongXinYB) {
        this.tongXinYB = tongXinYB;
    }

    public void setWenLiKe(String wenLiKe) {
        this.wenLiKe = wenLiKe;
    }

    public void setXingBie(String xingBie) {
        this.xingBie = xingBie;
    }

    public void setXingMingPY(String xingMingPY) {
        this.xingMingPY = xingMingPY;
    }

    public void setXueLi(String xueLi) {
        this.xueLi = xueLi;
    }

    public void setYingWangJie(String yingWangJie) {
        this.yingWangJie = yingWangJie;
    }

    public void setZhengJianLX(String zhengJianLX) {
        this.zhengJianLX = zhengJianLX;
    }

    public void setZhengZhiMM(String zhengZhiMM) {
        this.zhengZhiMM = zhengZhiMM;
    }

    public void setqQ(String qQ) {
        this.qQ = qQ;
    }
}
