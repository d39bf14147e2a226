/*
 * Describes one school abroad for lists and subscriptions: its id, names and logo, flags for hot,
 * subscribed, enrolment and upgrade state, enrolment dates as text, location, statistics in
 * staticDO, labels and a subscriber count, all read-only through getters.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;
import java.util.List;

/**
 * 留学院校: a school abroad in lists and subscriptions.
 */
public class CollegeInfo implements Serializable {

    private Long schoolID;
    private String schoolName;
    private String englishName;
    private String logo;
    /**
     * The flags here are boxed Integers, so each may be null; comparing with equals instead of
     * unboxing avoids a NullPointerException.
     */
    private Integer hotFlag;
    private String sellingPoint;
    private Integer subscribeFlag;
    private Integer chinaExamStatus;
    private Integer enrollFlag;
    /**
     * Enrolment start and end come as preformatted strings, not dates, so nothing here can compare
     * or order them as dates.
     */
    private String enrollStartTimeStr;
    private String enrollEndTimeStr;
    private String locate;
    private StudyAbroadSchStaticDO staticDO;
    private Integer upgradeFlag;
    private String applicateUrl;
    private List<String> labelList;
    private Integer totalSubCount;

    public Long getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getHotFlag() {
        return hotFlag;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public Integer getSubscribeFlag() {
        return subscribeFlag;
    }

    public Integer getChinaExamStatus() {
        return chinaExamStatus;
    }

    public Integer getEnrollFlag() {
        return enrollFlag;
    }

    public String getEnrollStartTimeStr() {
        return enrollStartTimeStr;
    }

    public String getEnrollEndTimeStr() {
        return enrollEndTimeStr;
    }

    public String getLocate() {
        return locate;
    }

    public StudyAbroadSchStaticDO getStaticDO() {
        return staticDO;
    }

    public Integer getUpgradeFlag() {
        return upgradeFlag;
    }

    public String getApplicateUrl() {
        return applicateUrl;
    }

    /**
     * Returns the stored list itself, which may be null, so check it before iterating.
     */
    public List<String> getLabelList() {
        return labelList;
    }

    public Integer getTotalSubCount() {
        return totalSubCount;
    }
}
