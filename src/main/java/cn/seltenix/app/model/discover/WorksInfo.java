/*
 * Serializable record for one works entry, holding counters, ids, ordering and type fields, plus
 * dates kept only as strings. Each field has a plain getter and setter with no validation or
 * conversion.
 */
package cn.seltenix.app.model.discover;

import java.io.Serializable;

public class WorksInfo implements Serializable {
    /**
     * clickNum and upvoteNum are Integer wrappers, so they are null, not 0, when never set.
     */
    private Integer clickNum;
    private Long collectId;
    private String collectName;
    /**
     * createdOn and createdOnStr are both strings and set separately; nothing keeps one in step
     * with the other.
     */
    private String createdOn;
    private String createdOnStr;
    /**
     * dateStr is a third date string, also set independently of createdOn and modifiedOn.
     */
    private String dateStr;
    private String modifiedOn;
    private String modifiedOnStr;
    /**
     * Integer sort key. Sorting on it must handle null, since unboxing a null ord throws.
     */
    private Integer ord;
    private String photoUrl;
    private String remark;
    private Integer stat;
    private Integer upvoteNum;
    private Long worksId;
    private String worksIntro;
    /**
     * Long type id stored beside worksTypeName; changing one through its setter leaves the other
     * as it was.
     */
    private Long worksType;
    private String worksTypeName;

    public Integer getClickNum() {
        return this.clickNum;
    }

    public Long getCollectId() {
        return this.collectId;
    }

    public String getCollectName() {
        return this.collectName;
    }

    public String getCreatedOn() {
        return this.createdOn;
    }

    public String getCreatedOnStr() {
        return this.createdOnStr;
    }

    public String getDateStr() {
        return this.dateStr;
    }

    public String getModifiedOn() {
        return this.modifiedOn;
    }

    public String getModifiedOnStr() {
        return this.modifiedOnStr;
    }

    public Integer getOrd() {
        return this.ord;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public String getRemark() {
        return this.remark;
    }

    public Integer getStat() {
        return this.stat;
    }

    public Integer getUpvoteNum() {
        return this.upvoteNum;
    }

    public Long getWorksId() {
        return this.worksId;
    }

    public String getWorksIntro() {
        return this.worksIntro;
    }

    public Long getWorksType() {
        return this.worksType;
    }

    public String getWorksTypeName() {
        return this.worksTypeName;
    }

    public void setClickNum(Integer clickNum) {
        this.clickNum = clickNum;
    }

    public void setCollectId(Long collectId) {
        this.collectId = collectId;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setOrd(Integer ord) {
        this.ord = ord;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStat(Integer stat) {
        this.stat = stat;
    }

    public void setUpvoteNum(Integer upvoteNum) {
        this.upvoteNum = upvoteNum;
    }

    public void setWorksId(Long worksId) {
        this.worksId = worksId;
    }

    public void setWorksIntro(String worksIntro) {
        this.worksIntro = worksIntro;
    }

    public void setWorksType(Long worksType) {
        this.worksType = worksType;
    }

    public void setWorksTypeName(String worksTypeName) {
        this.worksTypeName = worksTypeName;
    }
}
