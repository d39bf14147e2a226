/*
 * Serializable bean of five String fields, each read and written through a matching getter and
 * setter that do no validation or conversion, so every value, including null, comes back exactly
 * as it was set.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class OldUserInfo implements Serializable{
    private String kaoShengXM;

    private String shenFenZH;

    /**
     * Typed as a String here, while UserDO holds a field of the same name as a Long, so copying
     * between the two needs a conversion.
     */
    private String yongHuID;

    private String zhengJianLX;

    /**
     * Kept as plain text, not a date type, so any parsing or formatting is left to callers.
     */
    private String zhuCeSJ;

    /**姓名*/
    public String getKaoShengXM() {
        return kaoShengXM;
    }

    /**身份证*/
    public String getShenFenZH() {
        return shenFenZH;
    }

    public String getYongHuID() {
        return yongHuID;
    }

    /**证件类型*/
    public String getZhengJianLX() {
        return zhengJianLX;
    }

    /**注册时间*/
    public String getZhuCeSJ() {
        return zhuCeSJ;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setYongHuID(String yongHuID) {
        this.yongHuID = yongHuID;
    }

    public void setZhengJianLX(String zhengJianLX) {
        this.zhengJianLX = zhengJianLX;
    }

    public void setZhuCeSJ(String zhuCeSJ) {
        this.zhuCeSJ = zhuCeSJ;
    }
}
