/*
 * Holds per-province count values with two getter styles. getChineseNum and getEnglishNum turn a
 * null field into 0, while the culture exam, joint exam and province counts are returned as stored
 * and can be null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class ProvinceDefaultModifyInfo implements Serializable {
    private Integer chineseNum;
    private Integer cultureExamNum;
    private Integer englishNum;
    private Integer jointExamNum;
    private String provinceID;
    /**
     * provinceID is the only String field; every other field is an Integer.
     */
    private Integer provinceNum;

    public Integer getChineseNum() {
        return chineseNum == null ? 0 : chineseNum;
    }

    /**
     * Unlike getChineseNum, there is no null fallback here, so unboxing an unset value into an int
     * throws NullPointerException.
     */
    public Integer getCultureExamNum() {
        return cultureExamNum;
    }

    public Integer getEnglishNum() {
        return englishNum == null ? 0 : englishNum;
    }

    public Integer getJointExamNum() {
        return jointExamNum;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public Integer getProvinceNum() {
        return provinceNum;
    }

    public void setChineseNum(Integer chineseNum) {
        this.chineseNum = chineseNum;
    }

    public void setCultureExamNum(Integer cultureExamNum) {
        this.cultureExamNum = cultureExamNum;
    }

    public void setEnglishNum(Integer englishNum) {
        this.englishNum = englishNum;
    }

    public void setJointExamNum(Integer jointExamNum) {
        this.jointExamNum = jointExamNum;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setProvinceNum(Integer provinceNum) {
        this.provinceNum = provinceNum;
    }
}
