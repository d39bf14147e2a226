/*
 * Holds nine account string values as a mutable, serializable bean whose getters and setters pass
 * each value through with no checks or conversion; AccountResp wraps it as obj.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * Every field starts null and stays null until its setter runs, and no setter rejects null or
 * empty strings, so readers must handle both.
 */
public class AccountInfo implements Serializable {

    private String email;

    private String shenFenZH;

    private String shouJiHao;

    private String weiXinHao;

    private String yongHuLB;

    private String yongHuMing;

    private String zhengJianLX;

    private String zhuCeFS;

    /**
     * The accessors getqQ and setqQ keep this field's lowercase-then-uppercase casing exactly, so
     * renaming either side changes the property name that any accessor-based mapping derives.
     */
    private String qQ;

    public String getEmail() {
        return email;
    }

    public String getShenFenZH() {
        return shenFenZH;
    }

    public String getShouJiHao() {
        return shouJiHao;
    }

    public String getWeiXinHao() {
        return weiXinHao;
    }

    public String getYongHuLB() {
        return yongHuLB;
    }

    public String getYongHuMing() {
        return yongHuMing;
    }

    public String getZhengJianLX() {
        return zhengJianLX;
    }

    public String getZhuCeFS() {
        return zhuCeFS;
    }

    public String getqQ() {
        return qQ;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setShouJiHao(String shouJiHao) {
        this.shouJiHao = shouJiHao;
    }

    public void setWeiXinHao(String weiXinHao) {
        this.weiXinHao = weiXinHao;
    }

    public void setYongHuLB(String yongHuLB) {
        this.yongHuLB = yongHuLB;
    }

    public void setYongHuMing(String yongHuMing) {
        this.yongHuMing = yongHuMing;
    }

    public void setZhengJianLX(String zhengJianLX) {
        this.zhengJianLX = zhengJianLX;
    }

    public void setZhuCeFS(String zhuCeFS) {
        this.zhuCeFS = zhuCeFS;
    }

    public void setqQ(String qQ) {
        this.qQ = qQ;
    }
}
