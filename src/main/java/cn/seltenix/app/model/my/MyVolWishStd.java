/*
 * Serializable record of one student's wish submission. It holds contact details, identity fields,
 * scores, subject category, status codes, and identifiers for the exam, the wish and the school.
 * Scores are boxed Double and identifiers boxed Long, so any of them can be null when absent,
 * while text fields keep exactly what was set. The class only stores values: no totals, checks or
 * formatting happen here.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * 我的>志愿>基本信息>考生志愿信息
 *
 */
@SuppressWarnings("serial")
public class MyVolWishStd implements Serializable {

    /**
     * 通信地址
     */
    private String address;

    /**
     * 语文成绩
     */
    private Double chnScore;

    /**
     * 考生号
     */
    private String examStuNo;

    /**
     * 英语成绩
     */
    private Double frnScore;

    /**
     * 高考成绩
     */
    private Double highExamScore;

    /**
     * 证件号码
     */
    private String idNO;

    /**
     * 是否调档
     */
    private Integer isAdjust;

    /**
     * 考试ID	110001
     */
    private Long kaoShiID;

    /**
     * 电话
     */
    private String mobile;

    /**
     * 所在省
     */
    private String province;

    /**
     * 性别	男
     */
    private String sex;

    /**
     * 姓名
     */
    private String stuName;

    /**
     * 科类	文科
     */
    private String subType;

    /**
     * 状态
     */
    private Integer wishStat;

    /**
     * 志愿ID	125303
     */
    private Long wishStuId;

    /**
     * 学校ID	1001
     */
    private Long xueXiaoID;

    /**
     * 邮编
     */
    private String zip;

    /**
     * 通信地址
     */
    public String getAddress() {
        // Address text is returned as stored, with no trimming or length limit.
        return address;
    }

    /**
     * 语文成绩
     * @return 125.00
     */
    public Double getChnScore() {
        // Boxed Double, so unboxing a null throws NullPointerException. Whole values such as 125.0
        // are exact, but decimal fractions like 0.1 are not exact in binary floating point, so
        // equality checks on computed sums can fail.
        return chnScore;
    }

    /**
     * 考生号
     */
    public String getExamStuNo() {
        return examStuNo;
    }
    /**
     * 英语成绩
     * @return 135.00
     */
    public Double getFrnScore() {
        return frnScore;
    }

    /**
     * 高考成绩
     * @return 480.00
     */
    public Double getHighExamScore() {
        // This total is stored on its own field and is never derived from chnScore or frnScore.
        return highExamScore;
    }
    /**
     * 证件号码
     */
    public String getIdNO() {
        // The ID number is a String, so leading zeros and letter check characters are kept.
        return idNO;
    }
    /**
     * 是否调档
     * @return 1
     */
    public Integer getIsAdjust() {
        // Integer flag rather than Boolean. Callers compare it with the code value, and null means
        // it was never set.
        return isAdjust;
    }

    /**
     * 考试ID
     * @return 110001
     */
    public Long getKaoShiID() {
        // The exam ID here is a Long, while MyVolInfoProfSel keeps its exam ID as a String, so
        // convert one side before comparing.
        return kaoShiID;
    }
    /**
     * 电话
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 所在省
     */
    public String getProvince() {
        return province;
    }

    /**
     * 性别
     * @return 男
     */
    public String getSex() {
        // Sex is held as a text label, not a code, and returned unchanged.
        return sex;
    }

    /**
     * 姓名
     */
    public String getStuName() {
        return stuName;
    }

    /**
     * 科类
     * @return 文科
     */
    public String getSubType() {
        // Subject category here is a text label, whereas MyVolAreaLimit.subType is an Integer, so
        // the two are not interchangeable.
        return subType;
    }

    /**
     * 状态
     * @return 1
     */
    public Integer getWishStat() {
        // The status is a raw code, returned without interpretation and null if unset.
        return wishStat;
    }
    /**
     * 志愿ID
     * @return 125303
     */
    public Long getWishStuId() {
        // Boxed Long identifying the wish record. Use equals, not ==, when comparing two of them.
        return wishStuId;
    }
    /**
     * 学校ID
     * @return 1001
     */
    public Long getXueXiaoID() {
        return xueXiaoID;
    }
    /**
     * 邮编
     */
    public String getZip() {
        // The postcode is a String, so leading zeros are kept.
        return zip;
    }
    /**
     * 通信地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 语文成绩
     * @param chnScore 125.00
     */
    public void setChnScore(Double chnScore) {
        this.chnScore = chnScore;
    }

    /**
     * 考生号
     */
    public void setExamStuNo(String examStuNo) {
        this.examStuNo = examStuNo;
    }

    /**
     * 英语成绩
     * @param frnScore 135.00
     */
    public void setFrnScore(Double frnScore) {
        this.frnScore = frnScore;
    }
    /**
     * 高考成绩
     * @param highExamScore 480.00
     */
    public void setHighExamScore(Double highExamScore) {
        this.highExamScore = highExamScore;
    }

    /**
     * 证件号码
     */
    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    /**
     * 是否调档
     * @param isAdjust 1
     */
    public void setIsAdjust(Integer isAdjust) {
        this.isAdjust = isAdjust;
    }
    /**
     * 考试ID
     * @param kaoShiID 110001
     */
    public void setKaoShiID(Long kaoShiID) {
        this.kaoShiID = kaoShiID;
    }
    /**
     * 电话
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 所在省
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 性别
     * @param sex 男
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 姓名
     */
    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
    /**
     * 科类
     * @param subType 文科
     */
    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * 状态
     * @param wishStat 1
     */
    public void setWishStat(Integer wishStat) {
        this.wishStat = wishStat;
    }

    /**
     * 志愿ID
     * @param wishStuId 125303
     */
    public void setWishStuId(Long wishStuId) {
        this.wishStuId = wishStuId;
    }

    /**
     * 学校ID
     * @param xueXiaoID 1001
     */
    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    /**
     * 邮编
     */
    public void setZip(String zip) {
        this.zip = zip;
    }
}
