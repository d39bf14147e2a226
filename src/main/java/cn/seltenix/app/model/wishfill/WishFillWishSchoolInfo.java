/*
 * Groups the majors chosen under one school: the school ID, name and city, plus a list of
 * WishFillWishProfInfo.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿院校模型
 */
public class WishFillWishSchoolInfo implements Serializable {

    private String cityName;    //城市名
    /**
     * Stored and returned by reference, so edits made through getProfList show up in this object;
     * it is null until set, and nothing checks that each major belongs to this school.
     */
    private List<WishFillWishProfInfo> profList;   //专业详细信息列表
    private String schoolID;    //院校ID
    private String schoolName;  //院校名

    public String getCityName() {
        return cityName;
    }

    public List<WishFillWishProfInfo> getProfList() {
        return profList;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProfList(List<WishFillWishProfInfo> profList) {
        this.profList = profList;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

}
