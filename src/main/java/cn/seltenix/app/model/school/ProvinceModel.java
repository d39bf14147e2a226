/*
 * Serializable province record that extends BaseSchoolType and is carried in SchoolTypeResp's
 * provinceList. Every member is a plain getter or setter with no derived logic, so each getter
 * returns exactly what was last set. Several values come in pairs of related fields that are
 * stored independently; keeping each pair consistent is up to whoever fills the object.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class ProvinceModel extends BaseSchoolType implements Serializable {
    /**
     * modifiedOn and modifiedOnStr are never derived from each other, so setting one leaves the
     * other unchanged.
     */
    private Long modifiedOn;
    private String provinceName;
    /**
     * The province ID is kept as a String, not as the Long IDs used by the school classes.
     */
    private String provinceID;
    private String shengFenMing;
    /**
     * isRuSheng and ruShengBZ are separate fields with no link between them; the same holds for
     * isChuSheng and chuShengBZ.
     */
    private String isRuSheng;
    private String isChuSheng;
    private Integer ruShengBZ;
    private Integer chuShengBZ;
    private String lianKaoHQZ;
    /**
     * lianKaoHCD and lianKaoHCDStr are an Integer and a String that are stored apart; neither is
     * computed from the other.
     */
    private Integer lianKaoHCD;
    private String lianKaoHCDStr;
    private String isXingZhengQLX;
    /**
     * isXingZhengQLX (String) and xingZhengQLX (Integer) are likewise independent.
     */
    private Integer xingZhengQLX;
    private Integer wenliQF;
    /**
     * isWenliLimitStr is not parsed into wenliLimit; each keeps whatever its own setter was given.
     */
    private String isWenliLimitStr;
    /**
     * This field and the other primitive booleans default to false, so a missing value reads as
     * false. The Integer and String fields read null instead.
     */
    private boolean wenliLimit;
    /**
     * areaLimit (Integer) and areaLimitB (boolean) are set separately; changing one does not
     * update the other.
     */
    private Integer areaLimit;
    private String auditLevelStr;
    private String shengFenHao;
    private boolean areaLimitB;
    private boolean inApply;
    private boolean wenLi;
    private boolean outApply;
    private String modifiedOnStr;

    public Integer getAreaLimit() {
        return areaLimit;
    }

    public String getAuditLevelStr() {
        return auditLevelStr;
    }

    public Integer getChuShengBZ() {
        return chuShengBZ;
    }

    public String getIsChuSheng() {
        return isChuSheng;
    }

    public String getIsRuSheng() {
        return isRuSheng;
    }

    public String getIsWenliLimitStr() {
        return isWenliLimitStr;
    }

    public String getIsXingZhengQLX() {
        return isXingZhengQLX;
    }

    public Integer getLianKaoHCD() {
        return lianKaoHCD;
    }

    public String getLianKaoHCDStr() {
        return lianKaoHCDStr;
    }

    public String getLianKaoHQZ() {
        return lianKaoHQZ;
    }

    public Long getModifiedOn() {
        return modifiedOn;
    }

    public String getModifiedOnStr() {
        return modifiedOnStr;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public Integer getRuShengBZ() {
        return ruShengBZ;
    }

    public String getShengFenHao() {
        return shengFenHao;
    }

    public String getShengFenMing() {
        return shengFenMing;
    }

    public Integer getWenliQF() {
        return wenliQF;
    }

    public Integer getXingZhengQLX() {
        return xingZhengQLX;
    }

    /**
     * Boolean values use the is-prefix accessor form, while the Integer and String values use get.
     */
    public boolean isAreaLimitB() {
        return areaLimitB;
    }

    public boolean isInApply() {
        return inApply;
    }

    public boolean isOutApply() {
        return outApply;
    }

    public boolean isWenLi() {
        return wenLi;
    }

    public boolean isWenliLimit() {
        return wenliLimit;
    }

    public void setAreaLimit(Integer areaLimit) {
        this.areaLimit = areaLimit;
    }

    public void setAreaLimitB(boolean areaLimitB) {
        this.areaLimitB = areaLimitB;
    }

    public void setAuditLevelStr(String auditLevelStr) {
        this.auditLevelStr = auditLevelStr;
    }

    public void setChuShengBZ(Integer chuShengBZ) {
        this.chuShengBZ = chuShengBZ;
    }

    public void setInApply(boolean inApply) {
        this.inApply = inApply;
    }

    public void setIsChuSheng(String isChuSheng) {
        this.isChuSheng = isChuSheng;
    }

    public void setIsRuSheng(String isRuSheng) {
        this.isRuSheng = isRuSheng;
    }

    public void setIsWenliLimitStr(String isWenliLimitStr) {
        this.isWenliLimitStr = isWenliLimitStr;
    }

    public void setIsXingZhengQLX(String isXingZhengQLX) {
        this.isXingZhengQLX = isXingZhengQLX;
    }

    public void setLianKaoHCD(Integer lianKaoHCD) {
        this.lianKaoHCD = lianKaoHCD;
    }

    public void setLianKaoHCDStr(String lianKaoHCDStr) {
        this.lianKaoHCDStr = lianKaoHCDStr;
    }

    public void setLianKaoHQZ(String lianKaoHQZ) {
        this.lianKaoHQZ = lianKaoHQZ;
    }

    public void setModifiedOn(Long modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setOutApply(boolean outApply) {
        this.outApply = outApply;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRuShengBZ(Integer ruShengBZ) {
        this.ruShengBZ = ruShengBZ;
    }

    public void setShengFenHao(String shengFenHao) {
        this.shengFenHao = shengFenHao;
    }

    public void setShengFenMing(String shengFenMing) {
        this.shengFenMing = shengFenMing;
    }

    public void setWenLi(boolean wenLi) {
        this.wenLi = wenLi;
    }

    public void setWenliLimit(boolean wenliLimit) {
        this.wenliLimit = wenliLimit;
    }

    public void setWenliQF(Integer wenliQF) {
        this.wenliQF = wenliQF;
    }

    public void setXingZhengQLX(Integer xingZhengQLX) {
        this.xingZhengQLX = xingZhengQLX;
    }
}
