/*
 * Holds one school's record: location codes and names, intro, contact, images, booking counts and
 * two flags. Several getters reconcile overlapping fields, so code should read through them, not
 * the raw fields. The ID resolves across xueXiaoID, schoolID and schoolId, the name falls back to
 * schoolName, and the booking count is clamped at 0. toBMSchoolInfo and toString both go through
 * these getters, so they see the resolved values.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class AskSchoolInfo implements Serializable {
    //院校基本信息ID
    private Long xueXiaoID;
    //院校缩写名称
    private String xueXiaoMH;
    //院校名称
    private String xueXiaoMC;
    //省份
    private String prov;
    //城市
    private String city;
    //区县
    private String area;
    private Integer categry;
    //院校类型
    private Integer type;
    //院校分类
    private Integer property;
    //院校简介
    private String intro;
    private String startTime;
    //院校所在省份中文名
    private String provChName;
    //院校所在城市中文名
    private String cityChName;
    //院校所在区县中文名
    private String areaChName;
    //招生联系方式
    private String contact;
    /**
     * Last choice for getXueXiaoID, read only when both xueXiaoID and schoolID are null.
     */
    private Long schoolId;
    //广告位
    private Integer advFlag;
    //预约人数
    private Integer subscribeNum;
    private Integer intervTime;
    //一天最多预约人数
    private Integer dayMaxNum;
    /**
     * Fallback for getXueXiaoMC, and also copied on its own by toBMSchoolInfo.
     */
    private String schoolName;
    private String schoolNo;
    /**
     * Second choice for getXueXiaoID; it differs from schoolId only in letter case, and each has
     * its own setter.
     */
    private Long schoolID;
    private String addr;
    private String logo;
    private String imgs;

    //是否已经预约
    private Boolean subscribe = false;
    //是否要添加
    private Boolean isAdd = false;
    /**
     * Exposes isAdd under the bean property name add (getAdd/setAdd), not isAdd.
     */
    public Boolean getAdd() {
        return isAdd;
    }

    public String getAddr() {
        return addr;
    }

    public Integer getAdvFlag() {
        return advFlag;
    }

    public String getArea() {
        return area;
    }

    public String getAreaChName() {
        return areaChName;
    }

    public Integer getCategry() {
        return categry;
    }

    public String getCity() {
        return city;
    }

    public String getCityChName() {
        return cityChName;
    }

    public String getContact() {
        return contact;
    }

    public Integer getDayMaxNum() {
        return dayMaxNum;
    }

    public String getImgs() {
        return imgs;
    }

    public Integer getIntervTime() {
        return intervTime;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getProperty() {
        return property;
    }

    public String getProv() {
        return prov;
    }

    public String getProvChName() {
        return provChName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolNo() {
        return schoolNo;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Reads false until set, but setSubscribe(null) can make it return null.
     */
    public Boolean getSubscribe() {
        return subscribe;
    }

    public Integer getSubscribeNum() {
        // Null or any negative value reads as 0, e.g. -3 gives 0 and 5 gives 5; the stored field
        // is not changed.
        return subscribeNum==null||subscribeNum<0?0:subscribeNum;
    }

    public Integer getType() {
        return type;
    }

    public Long getXueXiaoID() {
        // Returns the first non-null of xueXiaoID, schoolID, schoolId; e.g. null, null, 42 gives
        // 42, and all three null gives null.
        return xueXiaoID==null?schoolID==null?schoolId:schoolID:xueXiaoID;
    }

    public String getXueXiaoMC() {
        // Falls back only when xueXiaoMC is null; an empty xueXiaoMC is returned as is.
        return xueXiaoMC==null?schoolName:xueXiaoMC;
    }

    public String getXueXiaoMH() {
        return xueXiaoMH;
    }

    public void setAdd(Boolean add) {
        isAdd = add;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAdvFlag(Integer advFlag) {
        this.advFlag = advFlag;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaChName(String areaChName) {
        this.areaChName = areaChName;
    }

    public void setCategry(Integer categry) {
        this.categry = categry;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityChName(String cityChName) {
        this.cityChName = cityChName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDayMaxNum(Integer dayMaxNum) {
        this.dayMaxNum = dayMaxNum;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setIntervTime(Integer intervTime) {
        this.intervTime = intervTime;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setProperty(Integer property) {
        this.property = property;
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

    public void setSchoolNo(String schoolNo) {
        this.schoolNo = schoolNo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setSubscribeNum(Integer subscribeNum) {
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

    public void setXueXiaoMH(String xueXiaoMH) {
        this.xueXiaoMH = xueXiaoMH;
    }

    /**
     * 转换为报名的院校
     */
    public SchoolInfo toBMSchoolInfo(){
        // Builds a new SchoolInfo on each call and copies only nine values; city, area, contact,
        // type and booking fields are not carried over.
        SchoolInfo schoolInfo = new SchoolInfo();
        // Uses getters rather than fields, so the resolved ID and name fallbacks are what the
        // SchoolInfo receives.
        schoolInfo.setXueXiaoID(getXueXiaoID());
        schoolInfo.setXueXiaoMH(getXueXiaoMH());
        schoolInfo.setXueXiaoMC(getXueXiaoMC());
        schoolInfo.setSchoolName(getSchoolName());
        schoolInfo.setProv(getProv());
        schoolInfo.setProvChName(getProvChName());
        schoolInfo.setLogo(getLogo());
        schoolInfo.setIntro(getIntro());
        schoolInfo.setImgs(getImgs());

        return schoolInfo;
    }

    @Override
    public String toString() {
        // Formats as ID:name from the resolved getters, e.g. 42:name; a null part prints as null.
        return getXueXiaoID()+":"+getXueXiaoMC();
    }
}
