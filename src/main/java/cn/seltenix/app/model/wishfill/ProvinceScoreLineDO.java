/*
 * Holds one province score line record as a mutable, serializable bean: the data year, the
 * province as id and name, the aos and joint category values, full scores for Chinese and English,
 * two sync status codes, the score and probability expressions, and a set of numeric fields under
 * short names. Nothing here computes or checks values. Every field starts null and is read and
 * written only through its getter and setter. The aos and joint category values each appear in
 * several forms (single id, id list, name, string). The class keeps those forms side by side
 * without deriving one from another, so callers must set each form they need.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class ProvinceScoreLineDO implements Serializable {

    /**
     * Boxed Double, so null means not yet set rather than zero; the other short-named Double
     * fields follow the same rule.
     */
    private Double a;

    /**
     * Single aos code; aosList, aosName and aosStr are independent fields, and setting this one
     * does not update them.
     */
    private Integer aos;

    private List<Integer> aosList;

    private String aosName;

    /**
     * Accessors for aosStr come before its field declaration; Java resolves members regardless of
     * their order in the class.
     */
    public String getAosStr() {
        return aosStr;
    }

    public void setAosStr(String aosStr) {
        this.aosStr = aosStr;
    }

    private String aosStr;

    private Double c;

    private Double chineseFullScore;

    private Long dataId;

    private Integer dataYear;

    private Double englishFullScore;

    /**
     * Integer status code whose meanings are not defined in this class; null stays distinct from
     * every code.
     */
    private Integer guideDataSyncStatus;

    private Double h;

    private Integer hNum;

    private Double i;

    private Integer iNum;

    private Double j;

    /**
     * Single joint category id; jointCategoryIdList, jointCategoryName and jointCategoryStr are
     * kept separately and must be set by the caller.
     */
    private Long jointCategoryId;

    private List<Long> jointCategoryIdList;

    private String jointCategoryName;

    private String jointCategoryStr;

    private Double l;

    private Integer probDataSyncStatus;

    /**
     * Expression held as plain text; this class never parses or evaluates it.
     */
    private String probExpression;

    private Integer profTypeStatus;

    private String profTypeStatusName;

    /**
     * Province id is a String here, unlike the Long ids elsewhere in this record.
     */
    private String provinceId;

    private String provinceName;

    private Double q;

    private Integer schoolQualifyScore;

    private String scoreExpression;

    private Double w;

    private Double x;

    private Integer xNum;

    public Double getA() {
        return a;
    }

    public Integer getAos() {
        return aos;
    }

    public List<Integer> getAosList() {
        return aosList;
    }

    public String getAosName() {
        return aosName;
    }

    public Double getC() {
        return c;
    }

    public Double getChineseFullScore() {
        return chineseFullScore;
    }

    public Long getDataId() {
        return dataId;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    public Double getEnglishFullScore() {
        return englishFullScore;
    }

    public Integer getGuideDataSyncStatus() {
        return guideDataSyncStatus;
    }

    public Double getH() {
        return h;
    }

    public Double getI() {
        return i;
    }

    public Double getJ() {
        return j;
    }

    public Long getJointCategoryId() {
        return jointCategoryId;
    }

    public List<Long> getJointCategoryIdList() {
        return jointCategoryIdList;
    }

    public String getJointCategoryName() {
        return jointCategoryName;
    }

    public String getJointCategoryStr() {
        return jointCategoryStr;
    }

    public Double getL() {
        return l;
    }

    public Integer getProbDataSyncStatus() {
        return probDataSyncStatus;
    }

    public String getProbExpression() {
        return probExpression;
    }

    public Integer getProfTypeStatus() {
        return profTypeStatus;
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

    public Double getQ() {
        return q;
    }

    public Integer getSchoolQualifyScore() {
        return schoolQualifyScore;
    }

    public String getScoreExpression() {
        return scoreExpression;
    }

    public Double getW() {
        return w;
    }

    public Double getX() {
        return x;
    }

    /**
     * Spelled gethNum rather than getHNum. Under JavaBeans naming the suffix hNum keeps its
     * lowercase first letter, so bean tools see a property named hNum that matches the field.
     * Spelled getHNum, the property would be HNum instead. The same holds for getiNum, getxNum and
     * their setters.
     */
    public Integer gethNum() {
        return hNum;
    }

    public Integer getiNum() {
        return iNum;
    }

    public Integer getxNum() {
        return xNum;
    }

    public void setA(Double a) {
        this.a = a;
    }

    public void setAos(Integer aos) {
        this.aos = aos;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getAosList.
     */
    public void setAosList(List<Integer> aosList) {
        this.aosList = aosList;
    }

    public void setAosName(String aosName) {
        this.aosName = aosName;
    }

    public void setC(Double c) {
        this.c = c;
    }

    public void setChineseFullScore(Double chineseFullScore) {
        this.chineseFullScore = chineseFullScore;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public void setEnglishFullScore(Double englishFullScore) {
        this.englishFullScore = englishFullScore;
    }

    public void setGuideDataSyncStatus(Integer guideDataSyncStatus) {
        this.guideDataSyncStatus = guideDataSyncStatus;
    }

    public void setH(Double h) {
        this.h = h;
    }

    public void setI(Double i) {
        this.i = i;
    }

    public void setJ(Double j) {
        this.j = j;
    }

    public void setJointCategoryId(Long jointCategoryId) {
        this.jointCategoryId = jointCategoryId;
    }

    /**
     * Keeps the given list reference without copying, as setAosList does.
     */
    public void setJointCategoryIdList(List<Long> jointCategoryIdList) {
        this.jointCategoryIdList = jointCategoryIdList;
    }

    public void setJointCategoryName(String jointCategoryName) {
        this.jointCategoryName = jointCategoryName;
    }

    public void setJointCategoryStr(String jointCategoryStr) {
        this.jointCategoryStr = jointCategoryStr;
    }

    public void setL(Double l) {
        this.l = l;
    }

    public void setProbDataSyncStatus(Integer probDataSyncStatus) {
        this.probDataSyncStatus = probDataSyncStatus;
    }

    public void setProbExpression(String probExpression) {
        this.probExpression = probExpression;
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

    public void setSchoolQualifyScore(Integer schoolQualifyScore) {
        this.schoolQualifyScore = schoolQualifyScore;
    }

    public void setScoreExpression(String scoreExpression) {
        this.scoreExpression = scoreExpression;
    }

    public void setW(Double w) {
        this.w = w;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public void sethNum(Integer hNum) {
        this.hNum = hNum;
    }

    public void setiNum(Integer iNum) {
        this.iNum = iNum;
    }

    public void setxNum(Integer xNum) {
        this.xNum = xNum;
    }
}
