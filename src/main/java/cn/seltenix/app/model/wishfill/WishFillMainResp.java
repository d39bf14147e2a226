/*
 * Holds the top-level result of a wish-fill request: several Boolean flags, a purchase count,
 * probability statistics and user info. Getters for the flags and the count replace null with
 * false or 0, so callers can unbox them without a null check. The two nested objects are returned
 * as stored and may be null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillMainResp implements Serializable {

    /**
     * Fields stay null until set, and the defaults live only in the getters. A setter given null
     * therefore makes its getter report false or 0 again.
     */
    private Boolean jointExamInServer;
    private Boolean needBuyProbability;
    private Boolean needBuySchProbability;
    private WishFillProbabilityInfo probabilityStatistics;
    private Boolean schoolExamInServer;
    private Integer serviceBuyNumAll;
    private WishFillUserInfo wishUser;

    public Boolean getJointExamInServer() {
        return this.jointExamInServer == null ? false : this.jointExamInServer;
    }

    public Boolean getNeedBuyProbability() {
        return this.needBuyProbability == null ? false : this.needBuyProbability;
    }

    public Boolean getNeedBuySchProbability() {
        return this.needBuySchProbability == null ? false : this.needBuySchProbability;
    }

    /**
     * No default here, unlike the flag and count getters: this returns null when no statistics
     * were set.
     */
    public WishFillProbabilityInfo getProbabilityStatistics() {
        return this.probabilityStatistics;
    }

    public Boolean getSchoolExamInServer() {
        return this.schoolExamInServer == null ? false : this.schoolExamInServer;
    }

    public Integer getServiceBuyNumAll() {
        return this.serviceBuyNumAll == null ? 0 : this.serviceBuyNumAll;
    }

    /**
     * Also returned without a default, so callers must handle null.
     */
    public WishFillUserInfo getWishUser() {
        return this.wishUser;
    }

    public void setJointExamInServer(Boolean jointExamInServer) {
        this.jointExamInServer = jointExamInServer;
    }

    public void setNeedBuyProbability(Boolean needBuyProbability) {
        this.needBuyProbability = needBuyProbability;
    }

    public void setNeedBuySchProbability(Boolean needBuySchProbability) {
        this.needBuySchProbability = needBuySchProbability;
    }

    public void setProbabilityStatistics(WishFillProbabilityInfo probabilityStatistics) {
        this.probabilityStatistics = probabilityStatistics;
    }

    public void setSchoolExamInServer(Boolean schoolExamInServer) {
        this.schoolExamInServer = schoolExamInServer;
    }

    public void setServiceBuyNumAll(Integer serviceBuyNumAll) {
        this.serviceBuyNumAll = serviceBuyNumAll;
    }

    public void setWishUser(WishFillUserInfo wishUser) {
        this.wishUser = wishUser;
    }
}
