/*
 * Describes one admission category within a subject category, with its province, data year,
 * historical score and rank, a report status and the full marks for Chinese and English. Several
 * getters replace missing values with defaults instead of returning null: the full marks default
 * to 150, the status to 1 and the rank to 750. The score defaults to 300, but a status of 3 forces
 * it to 750. Its string form is the category name.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class JointCategoryV2Info implements Serializable {

    //省id
    private String provinceId;
    //省名字
    private String provinceName;
    //数据年份
    private int dataYear;
    //招生类别id
    private String jointCategoryId;
    //招生类别名字
    private String jointCategoryName;
    //历年分数
    private Double q;
    //报考状态，3 时分数按 750 处理
    private Integer profTypeStatus;
    //不可报提示语
    private String profTypeStatusName;
    //历年位次
    private Double w;
    //绑定id
    private Long dataId;
    //语文满分
    private Double chineseFullScore = 150d;
    //英语满分
    private Double englishFullScore = 150d;

    /**
     * Sets only the identity and the status; the other fields keep their initial values or stay
     * null.
     */
    public JointCategoryV2Info(String jointCategoryId, String jointCategoryName, Integer profTypeStatus) {
        this.jointCategoryId = jointCategoryId;
        this.jointCategoryName = jointCategoryName;
        this.profTypeStatus = profTypeStatus;
    }

    /**
     * Falls back to 150 even after setChineseFullScore(null), so this getter never returns null.
     */
    public Double getChineseFullScore() {
        return chineseFullScore == null ? 150d : chineseFullScore;
    }

    public Long getDataId() {
        return dataId;
    }

    public int getDataYear() {
        return dataYear;
    }

    public Double getEnglishFullScore() {
        return englishFullScore == null ? 150d : englishFullScore;
    }

    public String getJointCategoryId() {
        return jointCategoryId;
    }

    public String getJointCategoryName() {
        return jointCategoryName;
    }

    /**
     * Returns 1 when no status is stored; getQ tests the raw field instead, so a null status never
     * triggers its 750 rule.
     */
    public Integer getProfTypeStatus() {
        return profTypeStatus == null ? 1 : profTypeStatus;
    }

    public String getProfTypeStatusName() {
        return profTypeStatusName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Status 3 overrides any stored score. With status 3 and q 612.5 the result is 750; with
     * status 2 and q null it is 300; with status 2 and q 612.5 it is 612.5.
     */
    public Double getQ() {
        if (profTypeStatus != null && 3 == profTypeStatus) {
            return 750D;
        }
        return q == null ? 300d : q;
    }

    /**
     * Defaults to 750 when unset, the same number that getQ returns for status 3.
     */
    public Double getW() {
        return w == null ? 750d : w;
    }

    public void setChineseFullScore(Double chineseFullScore) {
        this.chineseFullScore = chineseFullScore;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setDataYear(int dataYear) {
        this.dataYear = dataYear;
    }

    public void setEnglishFullScore(Double englishFullScore) {
        this.englishFullScore = englishFullScore;
    }

    public void setJointCategoryId(String jointCategoryId) {
        this.jointCategoryId = jointCategoryId;
    }

    public void setJointCategoryName(String jointCategoryName) {
        this.jointCategoryName = jointCategoryName;
    }

    public void setProfTypeStatus(Integer profTypeStatus) {
        this.profTypeStatus = profTypeStatus;
    }

    public void setProfTypeStatusName(String profTypeStatusName) {
        this.profTypeStatusName = profTypeStatusName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setQ(Double q) {
        this.q = q;
    }

    public void setW(Double w) {
        this.w = w;
    }

    @Override
    public String toString() {
        return jointCategoryName;
    }
}
