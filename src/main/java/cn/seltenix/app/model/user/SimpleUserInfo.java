/*
 * Serializable bean with four String fields and one Integer flag, each read and written through an
 * unchecked getter and setter; SimpleUserResp wraps a single instance.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class SimpleUserInfo implements Serializable {

    private String kaoShengXM;

    private String shenFenZH;

    /**
     * Boxed Integer, so it is null until setAuthFlag is called and must be checked before
     * unboxing.
     */
    private Integer authFlag;

    private String gaoKaoSF;

    private String xingBie;

    public Integer getAuthFlag() {
        return authFlag;
    }

    public String getGaoKaoSF() {
        return gaoKaoSF;
    }

    public String getKaoShengXM() {
        return kaoShengXM;
    }

    public String getShenFenZH() {
        return shenFenZH;
    }

    public String getXingBie() {
        return xingBie;
    }

    public void setAuthFlag(Integer authFlag) {
        this.authFlag = authFlag;
    }

    public void setGaoKaoSF(String gaoKaoSF) {
        this.gaoKaoSF = gaoKaoSF;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setXingBie(String xingBie) {
        this.xingBie = xingBie;
    }
}
