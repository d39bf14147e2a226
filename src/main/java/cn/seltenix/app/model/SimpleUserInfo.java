/*
 * Holds one flat record of an Integer flag and four String values, read and written only through
 * plain getters and setters, and SimpleUserResp wraps a single instance of it. Nothing is
 * validated or defaulted, so each field stays null until its setter runs.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SimpleUserInfo implements Serializable{
    /**
     * Boxed Integer, so it reads back as null when never set, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer authFlag;
    private String gaoKaoSF;
    private String kaoShengXM;
    private String shenFenZH;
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
