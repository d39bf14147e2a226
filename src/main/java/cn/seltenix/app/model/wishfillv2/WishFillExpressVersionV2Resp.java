/*
 * Deprecated response carrying no-probability texts, a joint-exam score expression version, a
 * school score expression version and a list of province undulation entries. Its accessors only
 * store and return fields.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation makes the compiler warn at each use, but the class still works as a plain holder.
 * WishFillExpressVersionV190521Resp in this package also carries the three no-probability texts,
 * though without the expression versions.
 */
@Deprecated
public class WishFillExpressVersionV2Resp implements Serializable {

    private String noProbabilityDesc;//无概率时说明

    private String noProbabilityTypeName; //无概率类型名称

    private String noProbabilityTypeDesc; //无概率类型说明

    /**
     * Null until setScoreExpressionVersion is called; its getter sits just below, while the setter
     * comes later in the class.
     */
    private WishFillJointScoreExpressionInfo scoreExpressionVersion; // 联考成绩计算方案版本

    public WishFillJointScoreExpressionInfo getScoreExpressionVersion() {
        return scoreExpressionVersion;
    }

    /**
     * The DO suffix is part of the property name, so the getter and setter carry it as well, and
     * renaming the field means renaming both accessors to keep them paired.
     */
    private WishFillSchoolScoreExpressionInfo schoolScoreExpressionVersionDO; // 学校成绩计算方案版本

    /**
     * Null until set; the getter hands back the stored list itself rather than a new one.
     */
    private List<WishFillProvinceUndulationInfo> provinceUndulation; // 省份波动信息

    public String getNoProbabilityDesc() {
        return noProbabilityDesc;
    }

    public void setNoProbabilityDesc(String noProbabilityDesc) {
        this.noProbabilityDesc = noProbabilityDesc;
    }

    public String getNoProbabilityTypeName() {
        return noProbabilityTypeName;
    }

    public void setNoProbabilityTypeName(String noProbabilityTypeName) {
        this.noProbabilityTypeName = noProbabilityTypeName;
    }

    public String getNoProbabilityTypeDesc() {
        return noProbabilityTypeDesc;
    }

    public void setNoProbabilityTypeDesc(String noProbabilityTypeDesc) {
        this.noProbabilityTypeDesc = noProbabilityTypeDesc;
    }

    public void setScoreExpressionVersion(WishFillJointScoreExpressionInfo scoreExpressionVersion) {
        this.scoreExpressionVersion = scoreExpressionVersion;
    }

    public WishFillSchoolScoreExpressionInfo getSchoolScoreExpressionVersionDO() {
        return schoolScoreExpressionVersionDO;
    }

    public void setSchoolScoreExpressionVersionDO(WishFillSchoolScoreExpressionInfo schoolScoreExpressionVersionDO) {
        this.schoolScoreExpressionVersionDO = schoolScoreExpressionVersionDO;
    }

    public List<WishFillProvinceUndulationInfo> getProvinceUndulation() {
        return provinceUndulation;
    }

    public void setProvinceUndulation(List<WishFillProvinceUndulationInfo> provinceUndulation) {
        this.provinceUndulation = provinceUndulation;
    }
}
