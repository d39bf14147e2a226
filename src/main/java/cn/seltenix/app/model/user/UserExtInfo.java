/*
 * Serializable bean of eleven fields, six Integer and five String, each with a getter and setter
 * that store and return the value unchanged. Several field names, such as kaoShengXM, shenFenZH,
 * gaoKaoSF, xinXiYT, zhuCeFS and mobileAuthFlag, also appear in UserDO with the same types, so
 * those values can be copied across by name without conversion.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class UserExtInfo implements Serializable{
    /**
     * All six Integer flags are boxed and start null, so code that reads them as int must check
     * for null first.
     */
    private Integer artCardFlag;

    private Integer authFlag;

    private String gaoKaoSF;

    /**
     * Independent of gaoKaoSF; setting one leaves the other unchanged, and nothing here keeps the
     * two consistent.
     */
    private String gaoKaoSFH;

    private String kaoShengXM;

    private Integer mobileAuthFlag;

    private Integer postAuth;

    private String shenFenZH;

    private Integer xinXiYT;

    /**
     * A String, matching the field of the same name in SimpleUserInfo, so that value can be copied
     * between the two directly.
     */
    private String xingBie;

    private Integer zhuCeFS;

    public Integer getArtCardFlag() {
        return artCardFlag;
    }

    public Integer getAuthFlag() {
        return authFlag;
    }

    public String getGaoKaoSF() {
        return gaoKaoSF;
    }

    public String getGaoKaoSFH() {
        return gaoKaoSFH;
    }

    public String getKaoShengXM() {
        return kaoShengXM;
    }

    public Integer getMobileAuthFlag() {
        return mobileAuthFlag;
    }

    public Integer getPostAuth() {
        return postAuth;
    }

    public String getShenFenZH() {
        return shenFenZH;
    }

    public Integer getXinXiYT() {
        return xinXiYT;
    }

    public String getXingBie() {
        return xingBie;
    }

    public Integer getZhuCeFS() {
        return zhuCeFS;
    }

    public void setArtCardFlag(Integer artCardFlag) {
        this.artCardFlag = artCardFlag;
    }

    public void setAuthFlag(Integer authFlag) {
        this.authFlag = authFlag;
    }

    public void setGaoKaoSF(String gaoKaoSF) {
        this.gaoKaoSF = gaoKaoSF;
    }

    public void setGaoKaoSFH(String gaoKaoSFH) {
        this.gaoKaoSFH = gaoKaoSFH;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setMobileAuthFlag(Integer mobileAuthFlag) {
        this.mobileAuthFlag = mobileAuthFlag;
    }

    public void setPostAuth(Integer postAuth) {
        this.postAuth = postAuth;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setXinXiYT(Integer xinXiYT) {
        this.xinXiYT = xinXiYT;
    }

    public void setXingBie(String xingBie) {
        this.xingBie = xingBie;
    }

    public void setZhuCeFS(Integer zhuCeFS) {
        this.zhuCeFS = zhuCeFS;
    }
}
