/*
 * Carries one user's profile, school, contact, follow-state and activity-count fields, plus int
 * code constants for the coded fields. The count getters use the object's own value first, turn a
 * negative own value into 0, and fall back to an attached UserStatisticsInfo when the own value is
 * null; they return 0 when neither exists. Several getters replace null with defaults, and only
 * getUserFlag writes its default back into the field. getDesUserId derives an id string from
 * userID through DesCrypto when none has been set. setJoin keeps the two follow booleans in step.
 */
package cn.seltenix.app.model.user;

import cn.seltenix.app.crypto.DesCrypto;

import java.io.Serializable;
import java.util.List;

/**
 * 扩展的用户模型
 *
  */
public class UserExtendDO implements Serializable {

    /**
     * Relationship type codes are 1, 2 and 3, each one more than the code before it.
     */
    public static final int TYPE_FELLOW = 1;//同乡
    public static final int TYPE_SCHOOL_FELLOW = TYPE_FELLOW + 1;//同学
    public static final int TYPE_FAMOUS_TEACHER = TYPE_SCHOOL_FELLOW + 1;//名师

    /**
     * Year codes count up from 1, so a code equals the year minus 2009; for example,
     * TYPE_YEAR_NUM_2015 is 1 + 5 = 6 and TYPE_YEAR_NUM_2020 is 1 + 10 = 11.
     */
    public static final int TYPE_YEAR_NUM_2010 = 1;//2010年
    public static final int TYPE_YEAR_NUM_2011 = TYPE_YEAR_NUM_2010 + 1;//2011年
    public static final int TYPE_YEAR_NUM_2012 = TYPE_YEAR_NUM_2010 + 2;//2012年
    public static final int TYPE_YEAR_NUM_2013 = TYPE_YEAR_NUM_2010 + 3;//2013年
    public static final int TYPE_YEAR_NUM_2014 = TYPE_YEAR_NUM_2010 + 4;//2014年
    public static final int TYPE_YEAR_NUM_2015 = TYPE_YEAR_NUM_2010 + 5;//2015年
    public static final int TYPE_YEAR_NUM_2016 = TYPE_YEAR_NUM_2010 + 6;//2016年
    public static final int TYPE_YEAR_NUM_2017 = TYPE_YEAR_NUM_2010 + 7;//2017年
    public static final int TYPE_YEAR_NUM_2018 = TYPE_YEAR_NUM_2010 + 8;//2018年
    public static final int TYPE_YEAR_NUM_2019 = TYPE_YEAR_NUM_2010 + 9;//2019年
    public static final int TYPE_YEAR_NUM_2020 = TYPE_YEAR_NUM_2010 + 10;//2020年



    /**
     * Status codes run from 1 to 3. The grade codes, TYPE_YEAR_NUM_PARENTS and the year codes
     * reuse the same small numbers, so an int alone does not show which set it came from.
     */
    public static final int TYPE_USER_STATUS_HIGH_SCHOOL = 1;// 中学
    public static final int TYPE_USER_STATUS_COLLAGE = 2;// 大学
    public static final int TYPE_USER_STATUS_PARENTS = 3;// 家长

    public static final int TYPE_YEAR_NUM_HIGH_SCHOOL_FIRST_GRADE = 1;//高一
    public static final int TYPE_YEAR_NUM_HIGH_SCHOOL_SECOND_GRADE = 2;//高二
    public static final int TYPE_YEAR_NUM_HIGH_SCHOOL_THIRD_GRADE = 3;//高三

    public static final int TYPE_YEAR_NUM_PARENTS = 1;// 家长



    /**
     * getUserFlag turns a null userFlag into 1, so an unset flag never reads as this value 2.
     */
    public static final int HLQ_USER_FLAG_VERIFIED = 2;

    /**
     * CARE_ME is 1 and CARE_HIM is 2. CARE_EACH_OTHER is their sum, 3, which equals 1 | 2, so the
     * two one-way states act as separate bits and 0 means neither.
     */
    public static final int TYPE_ATTEND_FLAG_NO_CARE_EACH_OTHER = 0;
    public static final int TYPE_ATTEND_FLAG_CARE_ME = 1;
    public static final int TYPE_ATTEND_FLAG_CARE_HIM = 2;
    public static final int TYPE_ATTEND_FLAG_CARE_EACH_OTHER = TYPE_ATTEND_FLAG_CARE_ME + TYPE_ATTEND_FLAG_CARE_HIM;//彼此关注



    private String nickName;
    private String logo;
    private String userName;
    private String desUserId;
    private String userLogo;
    private String abecedarian;

    private String simpleName;
    private String userPostLogo;
    private String loginDateStr;

    /**
     * getDesUserId uses this as its source when desUserId is unset.
     */
    private Long userID;
    private Integer userStatus;
    /**
     * A null here reads as 1 through getUserFlag, which also stores that 1.
     */
    private Integer userFlag;
    private String userFlagStr;
    private String remark;
    private List<CredentialsInfo> credentialsList;
    private String credentialsNum;
    private Long schoolID;

    private String orgTeacher;
    private String schoolName;//学校
    private String schoolRemark;
    private String organiz;
    private Integer yearNum;
    private String sex;


    private String weChat;
    private String qq;
    private String cityCode;
    private String proviceCode;
    private String provCityName;
    private Integer userGrade;//高几
    private String highSchool;//中学
    private String highTeacher;//中学老师
    private String collTeacher;//大学老师
    private String college;//大学
    private Integer authFlag;
    private Integer identifyFlag;
    private String gaoKaoSF;// 高考省份
    private List<String> labelLogo;//标签
    /**
     * selected starts as false and layout as 1, but their setters accept null, and the getters
     * then return that null unchanged.
     */
    private Boolean selected = false;
    private Integer layout = 1;

    /**
     * These are the object's own counts. When one is null, its getter falls back to
     * userStatisticsDO. When one is negative, the getter returns 0 without checking the
     * statistics.
     */
    private Integer topicNum;
    private Integer postNum;
    private Integer questionNum;//我的问答
    private Integer attentionNum;
    private Integer beNoticedNum;

    /**
     * This is the fallback for the five own counts and the only source for getGroupAddNum. It may
     * be null, and those getters then return 0.
     */
    private UserStatisticsInfo userStatisticsDO;
    /**
     * setJoin writes isJoin and join together, and isJoin() and getJoin() read them. No other code
     * here assigns either field, so the two stay equal.
     */
    private boolean isJoin = false;
    /**
     * Starts at 0, the no-follow code. setAttendFLag can store null, which getAttendFLag reads as
     * 0 without storing it.
     */
    private Integer attendFLag = 0;
    /**
     * Whether the viewing user follows this user.
     */
    private boolean join;

    public String getAbecedarian() {
        return abecedarian;
    }

    public Integer getAttendFLag() {
        if(this.attendFLag == null){
            return 0;
        }
        return attendFLag;
    }

    public Integer getAttentionNum() {
        // 自身数值优先，否则取统计信息中的数值
        if(attentionNum != null){
            // A negative own value wins over the statistics: with attentionNum -3 and statistics
            // attentionNum 10, the result is 0, not 10. With attentionNum null, the result is 10.
            if(attentionNum < 0){
                return 0;
            }else{
                return attentionNum;
            }
        }
        if(this.userStatisticsDO == null){
            return 0;
        }
        // UserStatisticsInfo.getAttentionNum maps both null and negatives to 0, so this getter
        // never returns null or a negative number.
        return this.userStatisticsDO.getAttentionNum();
    }

    public Integer getAuthFlag() {
        return authFlag;
    }

    /**
     * Follows the same order as getAttentionNum. The statistics getter also clamps negatives, so
     * the result is never negative.
     */
    public Integer getBeNoticedNum() {
        if(beNoticedNum != null){
            if(beNoticedNum < 0){
                return 0;
            }else{
                return beNoticedNum;
            }
        }
        if(this.userStatisticsDO == null){
            return 0;
        }
        return this.userStatisticsDO.getBeNoticedNum();
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCollTeacher() {
        return collTeacher;
    }

    public String getCollege() {
        return college;
    }

    public List<CredentialsInfo> getCredentialsList() {
        return credentialsList;
    }

    public String getCredentialsNum() {
        return credentialsNum;
    }

    /**
     * When desUserId is unset and userID is present, this passes the decimal id text to
     * DesCrypto.encryptString; for example, userID 42 is passed as "42". The result is computed
     * again on each call and never stored in desUserId. If both fields are null, this returns
     * null.
     */
    public String getDesUserId() {
        if(desUserId == null && userID != null){
            return DesCrypto.encryptString(userID.toString());
        }
        return desUserId;
    }

    public String getGaoKaoSF() {
        return gaoKaoSF;
    }

    /**
     * No own field backs this count. It comes only from userStatisticsDO, or is 0 when that is
     * null, and there is no matching setter.
     */
    public Integer getGroupAddNum() {
        if(userStatisticsDO == null){
            return 0;
        }
        return userStatisticsDO.getGroupAddNum();
    }

    public String getHighSchool() {
        return highSchool;
    }

    public String getHighTeacher() {
        return highTeacher;
    }

    /**
     * A null here reads as 0, while isVip tests the raw field instead.
     */
    public Integer getIdentifyFlag() {
        if(identifyFlag == null){
            return 0;
        }
        return identifyFlag;
    }

    public List<String> getLabelLogo() {
        return labelLogo;
    }

    public Integer getLayout() {
        return layout;
    }

    public String getLoginDateStr() {
        return loginDateStr;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * A null here reads as an empty string, but the field itself stays null.
     */
    public String getNickName() {
        if(nickName == null){
            return "";
        }
        return nickName;
    }

    public String getOrgTeacher() {
        return orgTeacher;
    }

    public String getOrganiz() {
        return organiz;
    }

    /**
     * Follows the same order as getAttentionNum, but UserStatisticsInfo.getPostNum replaces only
     * null. A negative statistics value therefore passes through unchanged; only a negative own
     * value is clamped.
     */
    public Integer getPostNum() {
        if(postNum != null){
            if(postNum < 0){
                return 0;
            }else{
                return postNum;
            }
        }
        if(this.userStatisticsDO == null){
            return 0;
        }
        return this.userStatisticsDO.getPostNum();
    }

    public String getProvCityName() {
        return provCityName;
    }

    public String getProviceCode() {
        return proviceCode;
    }

    public String getQq() {
        return qq;
    }

    /**
     * Behaves like getPostNum: the own value is clamped, and a negative statistics value passes
     * through.
     */
    public Integer getQuestionNum() {
        if(questionNum != null){
            if(questionNum < 0){
                return 0;
            }else{
                return questionNum;
            }
        }
        if(this.userStatisticsDO == null){
            return 0;
        }
        return this.userStatisticsDO.getQuestionNum();
    }

    public String getRemark() {
        return remark;
    }

    public Long getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolRemark() {
        return schoolRemark;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getSex() {
        return sex;
    }

    public String getSimpleName() {
        return simpleName;
    }

    /**
     * Behaves like getPostNum: the own value is clamped, and a negative statistics value passes
     * through.
     */
    public Integer getTopicNum() {
        if(topicNum != null){
            if(topicNum < 0){
                return 0;
            }else{
                return topicNum;
            }
        }
        if(this.userStatisticsDO == null){
            return 0;
        }
        return this.userStatisticsDO.getTopicNum();
    }

    /**
     * Unlike the other null defaults here, this one writes 1 back into userFlag. The first read
     * changes the object, and later reads or serialization see 1.
     */
    public Integer getUserFlag() {
        if(this.userFlag == null){
            this.userFlag = 1;
        }
        return userFlag;
    }

    public String getUserFlagStr() {
        return userFlagStr;
    }

    public Integer getUserGrade() {
        return userGrade;
    }

    public Long getUserID() {
        return userID;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPostLogo() {
        return userPostLogo;
    }

    public UserStatisticsInfo getUserStatisticsDO() {
        return userStatisticsDO;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public String getWeChat() {
        return weChat;
    }

    public Integer getYearNum() {
        return yearNum;
    }

    public boolean isJoin() {
        return isJoin;
    }

    /**
     * Reads identifyFlag directly, so null and every value other than 1 give false.
     */
    public boolean isVip(){
        if(this.identifyFlag == null){
            return false;
        }
        return (identifyFlag.intValue() == 1);
    }

    public boolean getJoin() {
        return join;
    }

    public void setAbecedarian(String abecedarian) {
        this.abecedarian = abecedarian;
    }

    public void setAttendFLag(Integer attendFLag) {
        this.attendFLag = attendFLag;
    }

    /**
     * Storing null turns the fallback to userStatisticsDO back on in getAttentionNum.
     */
    public void setAttentionNum(Integer attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setAuthFlag(Integer authFlag) {
        this.authFlag = authFlag;
    }

    public void setBeNoticedNum(Integer beNoticedNum) {
        this.beNoticedNum = beNoticedNum;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCollTeacher(String collTeacher) {
        this.collTeacher = collTeacher;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setCredentialsList(List<CredentialsInfo> credentialsList) {
        this.credentialsList = credentialsList;
    }

    public void setCredentialsNum(String credentialsNum) {
        this.credentialsNum = credentialsNum;
    }

    /**
     * A non-null value here takes the place of the id getDesUserId would derive, even if it was
     * not made from userID.
     */
    public void setDesUserId(String desUserId) {
        this.desUserId = desUserId;
    }

    public void setGaoKaoSF(String gaoKaoSF) {
        this.gaoKaoSF = gaoKaoSF;
    }

    public void setHighSchool(String highSchool) {
        this.highSchool = highSchool;
    }

    public void setHighTeacher(String highTeacher) {
        this.highTeacher = highTeacher;
    }

    public void setIdentifyFlag(Integer identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    /**
     * Sets both follow fields, so isJoin() and getJoin() always agree.
     */
    public void setJoin(boolean join) {
        isJoin = join;
        this.join = join;
    }

    public void setLabelLogo(List<String> labelLogo) {
        this.labelLogo = labelLogo;
    }

    public void setLayout(Integer layout) {
        this.layout = layout;
    }

    public void setLoginDateStr(String loginDateStr) {
        this.loginDateStr = loginDateStr;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgTeacher(String orgTeacher) {
        this.orgTeacher = orgTeacher;
    }

    public void setOrganiz(String organiz) {
        this.organiz = organiz;
    }

    public void setPostNum(Integer postNum) {
        this.postNum = postNum;
    }

    public void setProvCityName(String provCityName) {
        this.provCityName = provCityName;
    }

    public void setProviceCode(String proviceCode) {
        this.proviceCode = proviceCode;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSchoolID(Long schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolRemark(String schoolRemark) {
        this.schoolRemark = schoolRemark;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setTopicNum(Integer topicNum) {
        this.topicNum = topicNum;
    }

    public void setUserFlag(Integer userFlag) {
        this.userFlag = userFlag;
    }

    public void setUserFlagStr(String userFlagStr) {
        this.userFlagStr = userFlagStr;
    }

    public void setUserGrade(Integer userGrade) {
        this.userGrade = userGrade;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPostLogo(String userPostLogo) {
        this.userPostLogo = userPostLogo;
    }

    /**
     * The counts consult this object only when their own field is null; getGroupAddNum always
     * reads it.
     */
    public void setUserStatisticsDO(UserStatisticsInfo userStatisticsDO) {
        this.userStatisticsDO = userStatisticsDO;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public void setYearNum(Integer yearNum) {
        this.yearNum = yearNum;
    }
}
