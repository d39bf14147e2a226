/*
 * Holds the header data of a school's page as read-only values: name, logo, images, intro,
 * contact, flags, chat account, subscriber count and a list of type comparisons. No method of the
 * class assigns a field, so every getter returns null until the object is filled from outside, for
 * example by reflection.
 */
package cn.seltenix.app.model.school.index;

import cn.seltenix.app.model.school.SchoolTypeCompareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Head of a school's page: picture, logo, contact, chat and subscription data.
 */
public class SchoolExtendInfo implements Serializable {

    private String schoolName;
    private String logo;
    /**
     * imgs is a single String, not a list; this class does not split it.
     */
    private String imgs;
    private String intro;
    private String contact;
    private Integer advFlag;
    /**
     * 1 = the school answers in chat.
     */
    private Integer chatFlag;
    private Long chatUser;
    private Integer subscribeNum;
    /**
     * Java serialization of this object also writes this list, so both the list class and
     * SchoolTypeCompareInfo must be serializable too.
     */
    private List<SchoolTypeCompareInfo> schoolTypeCompareList;

    public String getSchoolName() {
        return schoolName;
    }

    public String getLogo() {
        return logo;
    }

    public String getImgs() {
        return imgs;
    }

    public String getIntro() {
        return intro;
    }

    public String getContact() {
        return contact;
    }

    public Integer getAdvFlag() {
        return advFlag;
    }

    /**
     * Returns the boxed value, which can be null; a check such as getChatFlag() == 1 unboxes it
     * and throws NullPointerException when it is null.
     */
    public Integer getChatFlag() {
        return chatFlag;
    }

    public Long getChatUser() {
        return chatUser;
    }

    public Integer getSubscribeNum() {
        return subscribeNum;
    }

    public List<SchoolTypeCompareInfo> getSchoolTypeCompareList() {
        return schoolTypeCompareList;
    }
}
