/*
 * Describes one joint type option, built from an ID, a name and a status, and supplies default
 * numbers when values are missing. The Chinese and English full scores start at 150.0.
 * getProfTypeStatus falls back to 1 and getW falls back to 750.0. getQ falls back to 300.0, except
 * that a status of 3 forces it to 750.0 whatever q holds. toString returns the type name, so the
 * object shows as that name wherever it is turned into text.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class ProfTypeAndArtsOrsciencesInfo implements Serializable {
    private Double chineseFullScore = 150.0;
    private Double englishFullScore = 150.0;
    private String jointProfTypeID;
    private String jointProfTypeName;
    private Integer profTypeStatus;
    private Double q;

    private Double w;

    private List<WenLiKeInfo> wenLiKeList;

    public ProfTypeAndArtsOrsciencesInfo(String jointProfTypeID, String jointProfTypeName, Integer profTypeStatus) {
        this.jointProfTypeID = jointProfTypeID;
        this.jointProfTypeName = jointProfTypeName;
        this.profTypeStatus = profTypeStatus;
    }

    public Double getChineseFullScore() {
        return chineseFullScore;
    }

    public Double getEnglishFullScore() {
        return englishFullScore;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    public String getJointProfTypeName() {
        return jointProfTypeName;
    }

    public Integer getProfTypeStatus() {
        if (null == profTypeStatus) return 1;
        return profTypeStatus;
    }

    public Double getQ() {
        // This check reads the raw status field rather than getProfTypeStatus, so a null status
        // never triggers the override. For example, status 3 with q set to 400.0 returns 750.0,
        // and a null status with a null q returns 300.0.
        if (null != profTypeStatus && 3 == profTypeStatus) return 750.0;
        return null == q ? 300.0 : q;
    }

    public Double getW() {
        return null == w ? 750.0 : w;
    }

    public List<WenLiKeInfo> getWenLiKeList() {
        return wenLiKeList;
    }

    public void setChineseFullScore(Double chineseFullScore) {
        this.chineseFullScore = chineseFullScore;
    }

    public void setEnglishFullScore(Double englishFullScore) {
        this.englishFullScore = englishFullScore;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public void setProfTypeStatus(Integer profTypeStatus) {
        this.profTypeStatus = profTypeStatus;
    }

    public void setQ(Double q) {
        this.q = q;
    }

    public void setW(Double w) {
        this.w = w;
    }

    public void setWenLiKeList(List<WenLiKeInfo> wenLiKeList) {
        this.wenLiKeList = wenLiKeList;
    }

    @Override
    public String toString() {
        return jointProfTypeName;
    }
}
