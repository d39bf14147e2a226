/*
 * Holds one user account's contact and identity fields, all as Strings, each with a plain getter
 * and setter that store the value without validation or formatting.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * Fields such as shenFenZH and shouJiHao are kept as text, so leading zeros and letters are
 * preserved, and the class does no masking; the inherited Object toString prints only the class
 * name and hash, not these values.
 */
public class AccountInfo implements Serializable {
    //邮箱
    private String email;
    //身份证号
    private String shenFenZH;
    //手机号
    private String shouJiHao;
    //微信号
    private String weiXinHao;
    //用户类别
    private String yongHuLB;
    //用户名
    private String yongHuMing;
    //证件类型
    private String zhengJianLX;
    //注册方式
    private String zhuCeFS;
    //QQ号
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

    /**
     * Accessor names keep the field's lowercase first letter, as getqQ and setqQ, so callers must
     * use exactly these spellings.
     */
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
