/*
 * Serializable school summary whose getters replace missing values with defaults. Blank city and
 * province names become "", null extOrder, hotBaseParam and newInfoNum become 0, and a blank
 * totalSubCount becomes "0". schoolId falls back to schoolID, and schoolTag falls back to
 * tagNames. Setters store null as given; only the getters hide it.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class SchoolV4Info implements Serializable{
    private Long schoolID;
    // 院校编号
    private Long schoolId;
    private Long subscribeID;
    private Integer subscribeFlag;
    private String schoolName;
    private Integer countryType;
    /**
     * type and subscribe start at 1 and newInfoNum starts at 0, so a new object already reads
     * those values.
     */
    private Integer type = 1;
    private String logo;
    private Integer hotFlag;
    private String totalSubCount;
    private String provinceName;
    private String cityName;
    private String tagNames;
    private String schoolCategoryName;
    /**
     * hotBaseParam and extOrder are read as 0.0 while null.
     */
    private Double hotBaseParam;
    private Double extOrder;
    private String schoolTag;

    private Integer subscribe = 1;
    private Integer newInfoNum = 0;

    public String getCityName() {
        // A null or whitespace-only name returns "". A non-blank name is returned untrimmed, so "
        // Beijing " keeps its spaces.
        return cityName == null||cityName.trim().length()==0 ? "" : cityName;
    }

    public Integer getCountryType() {
        return countryType;
    }

    public Double getExtOrder() {
        return extOrder ==null ? 0d : extOrder;
    }

    public Double getHotBaseParam() {
        return hotBaseParam == null ? 0d : hotBaseParam;
    }

    public Integer getHotFlag() {
        return hotFlag;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getNewInfoNum() {
        // Still returns 0 after setNewInfoNum(null) clears the default.
        return newInfoNum == null ? 0 : newInfoNum;
    }

    public String getProvinceName() {
        return provinceName == null||provinceName.trim().length()==0 ? "" : provinceName;
    }

    public String getSchoolCategoryName() {
        return schoolCategoryName;
    }

    public Long getSchoolID() {
        return schoolID;
    }

    public Long getSchoolId() {
        // A null, zero or negative schoolId falls back to schoolID. For example, schoolId 0 with
        // schoolID 42 gives 42, and schoolId 5 gives 5; if schoolID is also unset, the result is
        // null.
        return schoolId == null || schoolId <= 0L ? getSchoolID() : schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolTag() {
        // Only null triggers the fallback to tagNames; an empty schoolTag is returned as is.
        return schoolTag == null ? getTagNames() : schoolTag;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public Integer getSubscribeFlag() {
        return subscribeFlag;
    }

    public Long getSubscribeID() {
        return subscribeID;
    }

    public String getTagNames() {
        return tagNames;
    }

    public String getTotalSubCount() {
        // The count is a String and is never parsed; null or whitespace such as "  " reads as "0".
        return totalSubCount == null||totalSubCount.trim().length()==0 ? "0" : totalSubCount;
    }

    public Integer getType() {
        return type;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryType(Integer countryType) {
        this.countryType = countryType;
    }

    public void setExtOrder(Double extOrder) {
        this.extOrder = extOrder;
    }

    public void setHotBaseParam(Double hotBaseParam) {
        this.hotBaseParam = hotBaseParam;
    }

    public void setHotFlag(Integer hotFlag) {
        this.hotFlag = hotFlag;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNewInfoNum(Integer newInfoNum) {
        this.newInfoNum = newInfoNum;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSchoolCategoryName(String schoolCategoryName) {
        this.schoolCategoryName = schoolCategoryName;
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

    public void setSchoolTag(String schoolTag) {
        this.schoolTag = schoolTag;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public void setSubscribeFlag(Integer subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setSubscribeID(Long subscribeID) {
        this.subscribeID = subscribeID;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public void setTotalSubCount(String totalSubCount) {
        this.totalSubCount = totalSubCount;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
