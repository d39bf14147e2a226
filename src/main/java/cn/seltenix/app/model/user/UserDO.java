/*
 * Serializable bean of 26 boxed or String fields, each with a getter and a setter that store and
 * return values unchanged, except getShouJi. That getter falls back from shouJi to shouJiHao, so
 * the two fields are written separately but read together. UserDOResp wraps one instance.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class UserDO implements Serializable{
    private String weiXinHao;

    private String wenTi;

    /**
     * Every Integer and Long field here starts null, so each of their getters can return null and
     * unboxing needs a check first.
     */
    private Integer xinXiYT;

    private Long xueXiaoID;

    private Long yongHuID;

    private String yongHuKL;

    private Long yongHuLB;

    private String yongHuMing;

    /**
     * An Integer here, while OldUserInfo and OldUserQueryInfo keep a field of this name as a
     * String, so copying between them needs a conversion.
     */
    private Integer zhengJianLX;

    private Integer zhuCeFS;

    private Integer zhuCeLY;

    /**
     * The lower-case q followed by an upper-case Q gives the accessors the names getqQ and setqQ.
     */
    private String qQ;

    private Integer freezeFlag;

    private String fingerPasswd;

    private String kaoShengHao;

    private String kaoShengXM;

    private String shenFenZH;

    /**
     * Read through getShouJi, which may return shouJiHao instead, so the getter's result can
     * differ from what was stored here.
     */
    private String shouJi;

    private String gaoKaoSF;

    private String email;

    /**
     * Returned as-is by getShouJiHao, and also used as the result of getShouJi whenever shouJi is
     * null or empty.
     */
    private String shouJiHao;

    private String daAn;

    private Integer useFlag;

    private Integer mobileAuthFlag;

    private Integer enableFlag;

    private Long kaoDianID;

    public String getDaAn() {
        return daAn;
    }

    public String getEmail() {
        return email;
    }

    public void setEnableFlag(Integer enableFlag) {
        this.enableFlag = enableFlag;
    }

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public void setFingerPasswd(String fingerPasswd) {
        this.fingerPasswd = fingerPasswd;
    }

    public void setFreezeFlag(Integer freezeFlag) {
        this.freezeFlag = freezeFlag;
    }

    public String getFingerPasswd() {
        return fingerPasswd;
    }

    public Integer getFreezeFlag() {
        return freezeFlag;
    }

    public String getGaoKaoSF() {
        return gaoKaoSF;
    }

    public String getKaoShengHao() {
        return kaoShengHao;
    }

    public String getKaoShengXM() {
        return kaoShengXM;
    }

    public Integer getMobileAuthFlag() {
        return mobileAuthFlag;
    }

    public String getShenFenZH() {
        return shenFenZH;
    }

    /** Falls back to shouJiHao when shouJi is empty. */
    public String getShouJi() {
        // Only null or zero length counts as empty; there is no trim, so a shouJi of " " is
        // returned as-is. For example, shouJi null with shouJiHao "123" gives "123", and both null
        // gives null.
        if(shouJi == null || shouJi.length() == 0){
            return shouJiHao;
        }
        return shouJi;
    }

    public String getShouJiHao() {
        return shouJiHao;
    }

    public Integer getUseFlag() {
        return useFlag;
    }

    public String getWeiXinHao() {
        return weiXinHao;
    }

    public String getWenTi() {
        return wenTi;
    }

    public Integer getXinXiYT() {
        return xinXiYT;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public Long getYongHuID() {
        return yongHuID;
    }

    public String getYongHuKL() {
        return yongHuKL;
    }

    public Long getYongHuLB() {
        return yongHuLB;
    }

    public String getYongHuMing() {
        return yongHuMing;
    }

    public Integer getZhengJianLX() {
        return zhengJianLX;
    }

    public Integer getZhuCeFS() {
        return zhuCeFS;
    }

    public Integer getZhuCeLY() {
        return zhuCeLY;
    }

    public String getqQ() {
        return qQ;
    }

    public void setDaAn(String daAn) {
        this.daAn = daAn;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGaoKaoSF(String gaoKaoSF) {
        this.gaoKaoSF = gaoKaoSF;
    }

    public void setKaoShengHao(String kaoShengHao) {
        this.kaoShengHao = kaoShengHao;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setMobileAuthFlag(Integer mobileAuthFlag) {
        this.mobileAuthFlag = mobileAuthFlag;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    /**
     * Setting this to null or "" does not make getShouJi return null; it then reports shouJiHao
     * instead.
     */
    public void setShouJi(String shouJi) {
        this.shouJi = shouJi;
    }

    /**
     * Also changes what getShouJi returns whenever shouJi is null or empty.
     */
    public void setShouJiHao(String shouJiHao) {
        this.shouJiHao = shouJiHao;
    }

    public void setUseFlag(Integer useFlag) {
        this.useFlag = useFlag;
    }

    public void setWeiXinHao(String weiXinHao) {
        this.weiXinHao = weiXinHao;
    }

    public void setWenTi(String wenTi) {
        this.wenTi = wenTi;
    }

    public void setXinXiYT(Integer xinXiYT) {
        this.xinXiYT = xinXiYT;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setYongHuID(Long yongHuID) {
        this.yongHuID = yongHuID;
    }

    public void setYongHuKL(String yongHuKL) {
        this.yongHuKL = yongHuKL;
    }

    public void setYongHuLB(Long yongHuLB) {
        this.yongHuLB = yongHuLB;
    }

    public void setYongHuMing(String yongHuMing) {
        this.yongHuMing = yongHuMing;
    }

    public void setZhengJianLX(Integer zhengJianLX) {
        this.zhengJianLX = zhengJianLX;
    }

    public void setZhuCeFS(Integer zhuCeFS) {
        this.zhuCeFS = zhuCeFS;
    }

    public void setZhuCeLY(Integer zhuCeLY) {
        this.zhuCeLY = zhuCeLY;
    }

    public void setqQ(String qQ) {
        this.qQ = qQ;
    }

    /**
     * These accessors sit apart from the others at the end of the class but behave the same way,
     * with no checks.
     */
    public Long getKaoDianID() {
        return kaoDianID;
    }

    public void setKaoDianID(Long kaoDianID) {
        this.kaoDianID = kaoDianID;
    }

}
