/*
 * Serializable record for one score-based profession choice, holding an exam ID, a profession code
 * and name, and an optional orientation code and name. Besides the plain accessors, two derived
 * getters join profession and orientation into one tag: one for keying a wish and one for showing
 * it. Both read the fields at call time, so changing a setter value changes later tags.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * 我的>志愿>志愿详情>分数分专业>专业限制
 */
@SuppressWarnings("serial")
public class MyVolInfoProfSel implements Serializable {

    /**
     * 考试ID	210102
     */
    private String kaoShiID;
    /**
     * orieid	0
     */
    private String orieId;
    /**
     * orieName	null
     */
    private String orieName;
    /**
     * 专业代码	0101
     */
    private String profId;
    /**
     * 专业名称	戏剧影视文学
     */
    private String profName;
    /**
     * 考试ID
     */
    public String getKaoShiID() {
        return kaoShiID;
    }

    /**
     * orietation
     */
    public String getOrieId() {
        return orieId;
    }

    /**
     * orieName
     */
    public String getOrieName() {
        return orieName;
    }

    /**
     * 专业代码
     */
    public String getProfId() {
        return profId;
    }

    /**
     * 志愿标记 prof+orie
     */
    public String getProfIdTag() {
        // If orieId is null or empty, the tag is profId alone; otherwise it is profId, a hyphen
        // and orieId. For example, profId "0101" with orieId "0" gives "0101-0", because "0" is
        // non-empty and is still appended. A null profId with an orientation yields "null-0"
        // through string concatenation.
        return orieId == null || orieId.length() == 0 ? profId : profId + "-" + orieId;
    }

    /**
     * 专业名称
     */
    public String getProfName() {
        return profName;
    }

    /**
     * 志愿 prof+orie
     */
    public String getProfNameTag() {
        // Same rule applied to names: profName "Film" with a null or empty orieName gives "Film",
        // and with orieName "Drama" gives "Film-Drama". If both are null, the result is null.
        return orieName == null || orieName.length() == 0 ? profName : profName + "-" + orieName;
    }

    /**
     * 考试ID
     * @param kaoShiID 210102
     */
    public void setKaoShiID(String kaoShiID) {
        this.kaoShiID = kaoShiID;
    }
    /**
     * orietation
     * @param orieId 0
     */
    public void setOrieId(String orieId) {
        this.orieId = orieId;
    }

    /**
     * orieName
     * @param orieName null
     */
    public void setOrieName(String orieName) {
        this.orieName = orieName;
    }
    /**
     * 专业代码
     * @param profId 0105
     */
    public void setProfId(String profId) {
        this.profId = profId;
    }

    /**
     * 专业名称
     *
     * @param profName 影视创作
     */
    public void setProfName(String profName) {
        this.profName = profName;
    }
}
