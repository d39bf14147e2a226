/*
 * Serializable user profile record with Boolean, Integer, Long and String fields, each read and
 * written through a plain getter and setter. No getter derives or converts a value. Timestamps are
 * held as preformatted strings. Every field uses a wrapper type, so any of them may be null when
 * never set.
 */
package cn.seltenix.app.model.discover;

import java.io.Serializable;

public class UserExtendInfo implements Serializable {
    /**
     * Stored separately from crtTopicRight; setting one does not update the other, so both must be
     * set when they should agree.
     */
    private Boolean canCreTopic;
    /**
     * Held as text; nothing here parses it, so its format is whatever the setter was given.
     */
    private String createdOnStr;
    private Integer crtTopicRight;
    private Long extendId;
    private String modifiedOnStr;
    private String petName;
    private String remark;
    /**
     * Integer wrapper: comparing two of these with == compares references, so equals is needed for
     * values outside the small cached range.
     */
    private Integer repTopicRight;
    private String shenFenZH;
    private Integer stat;
    /**
     * Boolean wrapper that stays null when unset, so using getUserExist() directly in an if
     * statement throws NullPointerException in that case.
     */
    private Boolean userExist;
    private String userPhoto;
    private String userSign;
    /**
     * Long wrapper paired with the yongHuMing string; the two are set independently.
     */
    private Long yongHuID;
    private String yongHuMing;

    public Boolean getCanCreTopic() {
        return this.canCreTopic;
    }

    public String getCreatedOnStr() {
        return this.createdOnStr;
    }

    public Integer getCrtTopicRight() {
        return this.crtTopicRight;
    }

    public Long getExtendId() {
        return this.extendId;
    }

    public String getModifiedOnStr() {
        return this.modifiedOnStr;
    }

    public String getPetName() {
        return this.petName;
    }

    public String getRemark() {
        return this.remark;
    }

    public Integer getRepTopicRight() {
        return this.repTopicRight;
    }

    public String getShenFenZH() {
        return this.shenFenZH;
    }

    public Integer getStat() {
        return this.stat;
    }

    public Boolean getUserExist() {
        return this.userExist;
    }

    public String getUserPhoto() {
        return this.userPhoto;
    }

    public String getUserSign() {
        return this.userSign;
    }

    public Long getYongHuID() {
        return this.yongHuID;
    }

    public String getYongHuMing() {
        return this.yongHuMing;
    }

    public void setCanCreTopic(Boolean canCreTopic) {
        this.canCreTopic = canCreTopic;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setCrtTopicRight(Integer crtTopicRight) {
        this.crtTopicRight = crtTopicRight;
    }

    public void setExtendId(Long extendId) {
        this.extendId = extendId;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepTopicRight(Integer repTopicRight) {
        this.repTopicRight = repTopicRight;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setStat(Integer stat) {
        this.stat = stat;
    }

    public void setUserExist(Boolean userExist) {
        this.userExist = userExist;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setYongHuID(Long yongHuID) {
        this.yongHuID = yongHuID;
    }

    public void setYongHuMing(String yongHuMing) {
        this.yongHuMing = yongHuMing;
    }
}
