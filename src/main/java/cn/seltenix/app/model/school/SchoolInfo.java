/*
 * Serializable school record that accepts the school's identity under several field names and
 * resolves them in getXueXiaoID and getXueXiaoMC. toString is built from those two getters.
 * subscribeFlag starts as false and countryType starts at 1; every other field starts null.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

/**
 * 学校信息类
 */
public class SchoolInfo implements Serializable {
    // 院校编号
    private Long schoolId;
    // 院校ID
    private Long schoolID;
    // 学校ID
    private Long xueXiaoID;
    // 院校名称
    private String schoolName;
    // 学校名称
    private String xueXiaoMC;
    /**
     * Unlike the ID and name, xueXiaoMH has no fallback and returns null when unset.
     */
    private String xueXiaoMH;
    private String prov;
    private String provChName;
    private String imgs;
    private String logo;
    private Integer hotFlag;
    private String applyUrl;
    private Integer type;
    private String intro;
    /**
     * Starts as false rather than null, but setSubscribeFlag(null) can still store null.
     */
    private Boolean subscribeFlag = false;
    private String subscribeNum;
    /**
     * Defaults to 1 until setCountryType is called.
     */
    private Integer countryType = 1;

    public String getApplyUrl() {
        return applyUrl;
    }

    public Integer getCountryType() {
        return countryType;
    }

    public Integer getHotFlag() {
        return hotFlag;
    }

    public String getImgs() {
        return imgs;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public String getProv() {
        return prov;
    }

    public String getProvChName() {
        return provChName;
    }

    public Long getSchoolID() {
        return schoolID;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public Boolean getSubscribeFlag() {
        return subscribeFlag;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public Integer getType() {
        return type;
    }

    public Long getXueXiaoID() {
        // Checks xueXiaoID first, then schoolID, then schoolId. For example, with xueXiaoID and
        // schoolID null and schoolId 7, the result is 7; if all three are null, the result is
        // null.
        if (xueXiaoID == null) {
            return schoolID == null ? schoolId : schoolID;
        }
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        // Only null triggers the fallback, so an empty xueXiaoMC is returned as is. schoolName has
        // no getter of its own and is read only here.
        return xueXiaoMC == null ? schoolName : xueXiaoMC;
    }

    public String getXueXiaoMH() {
        return xueXiaoMH;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public void setCountryType(Integer countryType) {
        this.countryType = countryType;
    }

    public void setHotFlag(Integer hotFlag) {
        this.hotFlag = hotFlag;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public void setProvChName(String provChName) {
        this.provChName = provChName;
    }

    public void setSchoolID(Long schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSubscribeFlag(Boolean subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    @Override
    public String toString() {
        // Uses the resolved ID and name. For example, schoolID 12 with schoolName "A" gives
        // "12:A", and an empty object gives "null:null".
        return getXueXiaoID() + ":" + getXueXiaoMC();
    }

    public void setXueXiaoMH(String xueXiaoMH) {
        this.xueXiaoMH = xueXiaoMH;
    }
}
