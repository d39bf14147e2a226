/*
 * Serializable holder for one year's score-tier data: the tier cut-off score, the same cut-off for
 * the two earlier years, the tier mode and rule text, a combined score in two forms, and a list of
 * per-range tier entries. It has no logic. Every field is a boxed type or a reference, so it stays
 * null until its setter runs, and each getter hands back exactly what was stored.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿填报 2.0 成绩分档
 */
public class WishFillV2ArchiveDetailInfo implements Serializable {

    /**
     * dataYear is the year the three cut-off fields below are measured against: archiveMinScore
     * belongs to that year, lastYearArchiveMinScore to the year before, and preArchiveScoreMin to
     * the year before that.
     */
    private Integer dataYear;                                                                              //成绩分档年份
    private Double archiveMinScore;                                                                        //成绩分档线
    private Double preArchiveScoreMin;                                                                        //前年成绩分档线
    private Double lastYearArchiveMinScore;                                                                    //去年分档最低成绩

    private String archiveMode;                                                                            //分档模式
    private String archiveRule;
    /**
     * The combined score is kept twice, as display text here and as a number in archiveZHScore.
     * The setters do not keep the two in step, so a caller that updates one must also set the
     * other.
     */
    private String archiveChineseZHScoreStr;                                                               //成绩组合分
    private Double archiveZHScore;                                                                         //综合分
    /**
     * The setter stores the caller's list reference and the getter returns the same reference, so
     * changes made on either side are seen by the other. The list may be null.
     */
    private List<WishFillProvinceJointArchivesV2Info> provinceJointArchivesList;                           //各区间的分档信息

    public Integer getDataYear() {
        return dataYear;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public Double getArchiveMinScore() {
        return archiveMinScore;
    }

    public void setArchiveMinScore(Double archiveMinScore) {
        this.archiveMinScore = archiveMinScore;
    }

    public Double getPreArchiveScoreMin() {
        return preArchiveScoreMin;
    }

    public void setPreArchiveScoreMin(Double preArchiveScoreMin) {
        this.preArchiveScoreMin = preArchiveScoreMin;
    }

    public Double getLastYearArchiveMinScore() {
        return lastYearArchiveMinScore;
    }

    public void setLastYearArchiveMinScore(Double lastYearArchiveMinScore) {
        this.lastYearArchiveMinScore = lastYearArchiveMinScore;
    }

    public String getArchiveMode() {
        return archiveMode;
    }

    public void setArchiveMode(String archiveMode) {
        this.archiveMode = archiveMode;
    }

    public String getArchiveRule() {
        return archiveRule;
    }

    public void setArchiveRule(String archiveRule) {
        this.archiveRule = archiveRule;
    }

    public String getArchiveChineseZHScoreStr() {
        return archiveChineseZHScoreStr;
    }

    public void setArchiveChineseZHScoreStr(String archiveChineseZHScoreStr) {
        this.archiveChineseZHScoreStr = archiveChineseZHScoreStr;
    }

    public Double getArchiveZHScore() {
        return archiveZHScore;
    }

    public void setArchiveZHScore(Double archiveZHScore) {
        this.archiveZHScore = archiveZHScore;
    }

    public List<WishFillProvinceJointArchivesV2Info> getProvinceJointArchivesList() {
        return provinceJointArchivesList;
    }

    public void setProvinceJointArchivesList(List<WishFillProvinceJointArchivesV2Info> provinceJointArchivesList) {
        this.provinceJointArchivesList = provinceJointArchivesList;
    }
}
