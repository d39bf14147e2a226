/*
 * Holds six integer counts that WishFillMainResp carries as its probability statistics. Every
 * getter turns a null field into 0, so a missing count reads as zero and can be summed or unboxed
 * directly.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillProbabilityInfo implements Serializable {

    /**
     * Each count has a show-prefixed partner stored in its own field; nothing in this class
     * derives one from the other or keeps them equal.
     */
    private Integer paulendNum;
    private Integer safeNum;
    private Integer showPaulendNum;
    private Integer showSafeNum;
    private Integer showSprintNum;
    private Integer sprintNum;

    public Integer getPaulendNum() {
        return this.paulendNum == null ? 0 : this.paulendNum;
    }

    public Integer getSafeNum() {
        return this.safeNum == null ? 0 : this.safeNum;
    }

    public Integer getShowPaulendNum() {
        return this.showPaulendNum == null ? 0 : this.showPaulendNum;
    }

    public Integer getShowSafeNum() {
        return this.showSafeNum == null ? 0 : this.showSafeNum;
    }

    public Integer getShowSprintNum() {
        return this.showSprintNum == null ? 0 : this.showSprintNum;
    }

    public Integer getSprintNum() {
        return this.sprintNum == null ? 0 : this.sprintNum;
    }

    /**
     * Setters store null as given; only the getters apply the zero default.
     */
    public void setPaulendNum(Integer paulendNum) {
        this.paulendNum = paulendNum;
    }

    public void setSafeNum(Integer safeNum) {
        this.safeNum = safeNum;
    }

    public void setShowPaulendNum(Integer showPaulendNum) {
        this.showPaulendNum = showPaulendNum;
    }

    public void setShowSafeNum(Integer showSafeNum) {
        this.showSafeNum = showSafeNum;
    }

    public void setShowSprintNum(Integer showSprintNum) {
        this.showSprintNum = showSprintNum;
    }

    public void setSprintNum(Integer sprintNum) {
        this.sprintNum = sprintNum;
    }
}
