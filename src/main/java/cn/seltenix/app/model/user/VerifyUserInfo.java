/*
 * Holds seven String fields with matching getters and setters. There are no defaults and no
 * checks, so every field starts as null and returns exactly what was set.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * 验证学生信息实体类
 *
 */
public class VerifyUserInfo implements Serializable{
    private String xingMing;
    private String xingBie;
    /**
     * Has the same name and type as UserExtendDO.gaoKaoSF, but no code here copies one into the
     * other.
     */
    private String gaoKaoSF;
    private String gaoKaoSFH;
    private String kaoShengHao;
    private String shenFenZH;
    private String zhuanYeMC;

    public String getGaoKaoSF() {
        return gaoKaoSF;
    }

    public String getGaoKaoSFH() {
        return gaoKaoSFH;
    }

    public String getKaoShengHao() {
        return kaoShengHao;
    }

    public String getShenFenZH() {
        return shenFenZH;
    }

    public String getXingBie() {
        return xingBie;
    }

    public String getXingMing() {
        return xingMing;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setGaoKaoSF(String gaoKaoSF) {
        this.gaoKaoSF = gaoKaoSF;
    }

    public void setGaoKaoSFH(String gaoKaoSFH) {
        this.gaoKaoSFH = gaoKaoSFH;
    }

    public void setKaoShengHao(String kaoShengHao) {
        this.kaoShengHao = kaoShengHao;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setXingBie(String xingBie) {
        this.xingBie = xingBie;
    }

    public void setXingMing(String xingMing) {
        this.xingMing = xingMing;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
