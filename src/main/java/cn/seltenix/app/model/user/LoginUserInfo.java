/*
 * Holds a logged-in user's account fields plus an optional UserExtInfo, and merges the two when
 * values are read. Six getters (authFlag, gaoKaoSF, gaoKaoSFH, kaoShengXM, xinXiYT, xingBie)
 * return the object's own field when it is non-null and otherwise the extInfo value, or null when
 * there is no extInfo. Four getters (artCardFlag, mobileAuthFlag, postAuth, zhuCeFS) read only
 * from extInfo and have no setters here.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {
    private Long userId;
    private Integer authFlag;
    private String avatar;
    private String email;
    private Integer idType;
    private String idNO;
    private String loginName;
    private String mobile;
    /**
     * Optional; every getter that reads it checks for null first, so a missing extInfo yields null
     * rather than an exception.
     */
    private UserExtInfo extInfo;

    /**
     * These five fields shadow same-named extInfo values: a non-null value here hides the extInfo
     * one, and null lets it show through.
     */
    private Integer xinXiYT;
    private String gaoKaoSF;
    private String gaoKaoSFH;
    private String kaoShengXM;
    private String xingBie;

    /**
     * Comes only from extInfo; there is no own field or setter, so it changes only through
     * setExtInfo.
     */
    public Integer getArtCardFlag() {
        if (extInfo == null) {
            return null;
        }
        return extInfo.getArtCardFlag();
    }

    public Integer getAuthFlag() {
        // Own field first: authFlag 2 returns 2 whatever extInfo holds; authFlag null with extInfo
        // reporting 1 returns 1; with both absent the result is null.
        return authFlag != null ? authFlag : (extInfo == null ? null : extInfo.getAuthFlag());
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public UserExtInfo getExtInfo() {
        return extInfo;
    }

    public String getGaoKaoSF() {
        return gaoKaoSF != null ? gaoKaoSF : (extInfo == null ? null : extInfo.getGaoKaoSF());
    }

    public String getGaoKaoSFH() {
        return gaoKaoSFH != null ? gaoKaoSFH : (extInfo == null ? null : extInfo.getGaoKaoSFH());
    }

    public String getIdNO() {
        return idNO;
    }

    public Integer getIdType() {
        return idType;
    }

    public String getKaoShengXM() {
        return kaoShengXM != null ? kaoShengXM : (extInfo == null ? null : extInfo.getKaoShengXM());
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getMobileAuthFlag() {
        if (extInfo == null) {
            return null;
        }
        return extInfo.getMobileAuthFlag();
    }

    public Integer getPostAuth() {
        if (extInfo == null) {
            return null;
        }
        return extInfo.getPostAuth();
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getXinXiYT() {
        return xinXiYT != null ? xinXiYT : (extInfo == null ? null : extInfo.getXinXiYT());
    }

    public String getXingBie() {
        return xingBie != null ? xingBie : (extInfo == null ? null : extInfo.getXingBie());
    }

    public Integer getZhuCeFS() {
        if (extInfo == null) {
            return null;
        }
        return extInfo.getZhuCeFS();
    }

    /**
     * Passing null removes the override, so getAuthFlag falls back to extInfo again.
     */
    public void setAuthFlag(Integer authFlag) {
        this.authFlag = authFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Replacing extInfo changes the result of every fallback getter whose own field is still null.
     */
    public void setExtInfo(UserExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setGaoKaoSF(String gaoKaoSF) {
        this.gaoKaoSF = gaoKaoSF;
    }

    public void setGaoKaoSFH(String gaoKaoSFH) {
        this.gaoKaoSFH = gaoKaoSFH;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setXinXiYT(Integer xinXiYT) {
        this.xinXiYT = xinXiYT;
    }

    public void setXingBie(String xingBie) {
        this.xingBie = xingBie;
    }
}
