/*
 * Holds a school's detail: four boolean flags, the school record in the nested ObjBean, and a list
 * of SchoolType entries. Every member is a plain field with a getter and setter, and no method
 * derives or checks a value, so whatever is set is returned unchanged. The flags are primitives
 * and read false until set. ObjBean's numeric and ID fields are wrappers and read null until set.
 */
package cn.seltenix.app.model.school;

import java.util.List;

public class CollegeDetailInfo {
    /**
     * Primitive, so it can never be null; a missing value reads the same as an explicit false.
     */
    private boolean needBuy;
    /**
     * The explicit false matches the primitive default, so this initializer changes nothing at
     * runtime.
     */
    private boolean needBuyProbability = false;
    private boolean needProbabilityUser = false;
    /**
     * Like needBuy, it relies on the primitive default of false.
     */
    private boolean needWishUser;
    /**
     * Null until setObj is called, so callers reading details through getObj must handle that
     * case.
     */
    private ObjBean obj;
    /**
     * Kept apart from ObjBean.wishSchoolTypeList; nothing here copies or links one list to the
     * other.
     */
    private List<SchoolType> typeList;

    /**
     * Returns the stored ObjBean itself, so changes made through it are seen by every holder of
     * this object.
     */
    public ObjBean getObj() {
        return obj;
    }

    /**
     * Returns the list reference as stored, not a copy, and null if it was never set.
     */
    public List<SchoolType> getTypeList() {
        return typeList;
    }

    public boolean isNeedBuy() {
        return needBuy;
    }

    public boolean isNeedBuyProbability() {
        return needBuyProbability;
    }

    public boolean isNeedProbabilityUser() {
        return needProbabilityUser;
    }

    public boolean isNeedWishUser() {
        return needWishUser;
    }

    public void setNeedBuy(boolean needBuy) {
        this.needBuy = needBuy;
    }

    public void setNeedBuyProbability(boolean needBuyProbability) {
        this.needBuyProbability = needBuyProbability;
    }

    public void setNeedProbabilityUser(boolean needProbabilityUser) {
        this.needProbabilityUser = needProbabilityUser;
    }

    public void setNeedWishUser(boolean needWishUser) {
        this.needWishUser = needWishUser;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public void setTypeList(List<SchoolType> typeList) {
        this.typeList = typeList;
    }

    /**
     * Static nested class, so it can be created without an outer instance. It mixes primitive
     * booleans, which default to false, with Integer and Long wrappers, which default to null. Any
     * numeric field therefore needs a null check before it is unboxed.
     */
    public static class ObjBean {
        private String address;
        private String areaID;
        private String areaName;
        private String askUrl;
        private String attach;
        /**
         * The capital L also appears in isAttendFLag and setAttendFLag, so a rename must change
         * the field and both accessors together to keep one property name.
         */
        private boolean attendFLag;
        /**
         * Wrapper type, so an absent count stays null rather than 0; unboxing it to int throws
         * NullPointerException.
         */
        private Integer browseNum;
        private Long chatUser;
        private String chatUserName;
        private String cityID;
        private String cityName;
        /**
         * Same null rule as browseNum.
         */
        private Integer clickNum;
        private Integer contractFlag;
        /**
         * Stored alongside createdOnStr; the two are set independently, and nothing here derives
         * one from the other.
         */
        private Long createdOn;
        private String createdOnStr;
        private String englishName;
        private Integer guideStatus;
        private String intro;
        private Integer levelOfDifficulty;
        private String logo;
        /**
         * Like createdOn, it is kept independently of modifiedOnStr.
         */
        private Long modifiedOn;
        private String modifiedOnStr;
        private String picture;
        private Integer probabilityStatus;
        private String provinceID;
        private String provinceName;
        private String schoolCode;
        /**
         * Unlike AskSchoolInfo, there is no fallback to other ID fields here; getSchoolID returns
         * null when this is unset.
         */
        private Long schoolID;
        private Integer schoolLevel;
        /**
         * Set separately from schoolLevel, so the number and the text can disagree if only one is
         * updated.
         */
        private String schoolLevelStr;
        private String schoolName;
        private Integer schoolStatus;
        private Integer status;
        /**
         * Like schoolLevelStr, it is independent of the numeric status.
         */
        private String statusStr;
        private Integer studyFlag;
        /**
         * Primitive here, unlike the Boolean in AskSchoolInfo, so it cannot hold null and reads
         * false until set.
         */
        private boolean subscribe;
        private Integer subscribeNum;
        private String telephone;
        private Integer type;
        /**
         * Separate from the outer typeList; each list is set through its own setter.
         */
        private List<SchoolType> wishSchoolTypeList;

        public String getAddress() {
            return address;
        }

        public String getAreaID() {
            return areaID;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAskUrl() {
            return askUrl;
        }

        public String getAttach() {
            return attach;
        }

        public Integer getBrowseNum() {
            return browseNum;
        }

        public Long getChatUser() {
            return chatUser;
        }

        public String getChatUserName() {
            return chatUserName;
        }

        public String getCityID() {
            return cityID;
        }

        public String getCityName() {
            return cityName;
        }

        public Integer getClickNum() {
            return clickNum;
        }

        public Integer getContractFlag() {
            return contractFlag;
        }

        public Long getCreatedOn() {
            return createdOn;
        }

        public String getCreatedOnStr() {
            return createdOnStr;
        }

        public String getEnglishName() {
            return englishName;
        }

        public Integer getGuideStatus() {
            return guideStatus;
        }

        public String getIntro() {
            return intro;
        }

        public Integer getLevelOfDifficulty() {
            return levelOfDifficulty;
        }

        public String getLogo() {
            return logo;
        }

        public Long getModifiedOn() {
            return modifiedOn;
        }

        public String getModifiedOnStr() {
            return modifiedOnStr;
        }

        public String getPicture() {
            return picture;
        }

        public Integer getProbabilityStatus() {
            return probabilityStatus;
        }

        public String getProvinceID() {
            return provinceID;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getSchoolCode() {
            return schoolCode;
        }

        /**
         * Returns the raw value, with no fallback.
         */
        public Long getSchoolID() {
            return schoolID;
        }

        public Integer getSchoolLevel() {
            return schoolLevel;
        }

        public String getSchoolLevelStr() {
            return schoolLevelStr;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public Integer getSchoolStatus() {
            return schoolStatus;
        }

        public Integer getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public Integer getStudyFlag() {
            return studyFlag;
        }

        /**
         * Returned raw: null or negative values pass through, with none of the clamping that
         * AskSchoolInfo.getSubscribeNum applies.
         */
        public Integer getSubscribeNum() {
            return subscribeNum;
        }

        public String getTelephone() {
            return telephone;
        }

        public Integer getType() {
            return type;
        }

        public List<SchoolType> getWishSchoolTypeList() {
            return wishSchoolTypeList;
        }

        /**
         * Boolean getters use the is prefix, so bean-style access sees the property names
         * attendFLag and subscribe.
         */
        public boolean isAttendFLag() {
            return attendFLag;
        }

        /**
         * Returns false until setSubscribe(true) is called.
         */
        public boolean isSubscribe() {
            return subscribe;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaID(String areaID) {
            this.areaID = areaID;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAskUrl(String askUrl) {
            this.askUrl = askUrl;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public void setAttendFLag(boolean attendFLag) {
            this.attendFLag = attendFLag;
        }

        public void setBrowseNum(Integer browseNum) {
            this.browseNum = browseNum;
        }

        public void setChatUser(Long chatUser) {
            this.chatUser = chatUser;
        }

        public void setChatUserName(String chatUserName) {
            this.chatUserName = chatUserName;
        }

        public void setCityID(String cityID) {
            this.cityID = cityID;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setClickNum(Integer clickNum) {
            this.clickNum = clickNum;
        }

        public void setContractFlag(Integer contractFlag) {
            this.contractFlag = contractFlag;
        }

        public void setCreatedOn(Long createdOn) {
            this.createdOn = createdOn;
        }

        public void setCreatedOnStr(String createdOnStr) {
            this.createdOnStr = createdOnStr;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public void setGuideStatus(Integer guideStatus) {
            this.guideStatus = guideStatus;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLevelOfDifficulty(Integer levelOfDifficulty) {
            this.levelOfDifficulty = levelOfDifficulty;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setModifiedOn(Long modifiedOn) {
            this.modifiedOn = modifiedOn;
        }

        public void setModifiedOnStr(String modifiedOnStr) {
            this.modifiedOnStr = modifiedOnStr;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setProbabilityStatus(Integer probabilityStatus) {
            this.probabilityStatus = probabilityStatus;
        }

        public void setProvinceID(String provinceID) {
            this.provinceID = provinceID;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setSchoolCode(String schoolCode) {
            this.schoolCode = schoolCode;
        }

        public void setSchoolID(Long schoolID) {
            this.schoolID = schoolID;
        }

        public void setSchoolLevel(Integer schoolLevel) {
            this.schoolLevel = schoolLevel;
        }

        public void setSchoolLevelStr(String schoolLevelStr) {
            this.schoolLevelStr = schoolLevelStr;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSchoolStatus(Integer schoolStatus) {
            this.schoolStatus = schoolStatus;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public void setStudyFlag(Integer studyFlag) {
            this.studyFlag = studyFlag;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }

        public void setSubscribeNum(Integer subscribeNum) {
            this.subscribeNum = subscribeNum;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setWishSchoolTypeList(List<SchoolType> wishSchoolTypeList) {
            this.wishSchoolTypeList = wishSchoolTypeList;
        }
    }
}
