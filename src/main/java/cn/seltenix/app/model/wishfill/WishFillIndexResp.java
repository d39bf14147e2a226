/*
 * Carries the data for one index response: an announcement list, a banner URL, exam-day info,
 * usage counts, several Boolean flags and two Integer limits, all exposed through plain getters
 * and setters. Three Boolean getters turn null into false, so readers of those flags never see
 * null; the two Integer limits start at 2 and have no such guard.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillIndexResp implements Serializable {
    private List<AnnounceInfo> announces;
    private String bannerUrl;
    private WishFillExamDayInfo examDays;
    /**
     * Starts false, but the setter accepts null; the getter still returns false in that case.
     */
    private Boolean groupServiceBuyStatus = false;
    private Boolean jointExamInServer;
    private Integer maxWishFillCount;
    private Boolean schoolExamInServer;
    private WishFillUserUseCountInfo userUseCount;
    /**
     * This is a chained assignment: the initializer first sets maxWishFillCount to 2, then sets
     * noPayWishFillDetail to that same 2, so a fresh instance reports 2 for both. Field
     * initializers run in declaration order, so this overwrites the default null of
     * maxWishFillCount. After that the two fields are independent: setMaxWishFillCount(5) leaves
     * noPayWishFillDetail at 2.
     */
    private Integer noPayWishFillDetail = maxWishFillCount = 2;

    public List<AnnounceInfo> getAnnounces() {
        return announces;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public WishFillExamDayInfo getExamDays() {
        return examDays;
    }

    public Boolean getGroupServiceBuyStatus() {
        // This null check covers a setGroupServiceBuyStatus(null) call, so callers can unbox the
        // result without a NullPointerException.
        if (groupServiceBuyStatus == null) {
            return false;
        }
        return groupServiceBuyStatus;
    }

    public Boolean getJointExamInServer() {
        // Unlike groupServiceBuyStatus, this field has no initializer, so on a fresh instance it
        // is this branch that yields false.
        if (jointExamInServer == null) {
            return false;
        }
        return jointExamInServer;
    }

    public Integer getMaxWishFillCount() {
        // There is no null guard here: the getter returns 2 by default, but null after
        // setMaxWishFillCount(null).
        return maxWishFillCount;
    }

    public Integer getNoPayWishFillDetail() {
        return noPayWishFillDetail;
    }

    public Boolean getSchoolExamInServer() {
        if (schoolExamInServer == null) {
            return false;
        }
        return schoolExamInServer;
    }

    public WishFillUserUseCountInfo getUserUseCount() {
        return userUseCount;
    }

    public void setAnnounces(List<AnnounceInfo> announces) {
        this.announces = announces;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setExamDays(WishFillExamDayInfo examDays) {
        this.examDays = examDays;
    }

    public void setGroupServiceBuyStatus(Boolean groupServiceBuyStatus) {
        this.groupServiceBuyStatus = groupServiceBuyStatus;
    }

    public void setJointExamInServer(Boolean jointExamInServer) {
        this.jointExamInServer = jointExamInServer;
    }

    public void setMaxWishFillCount(Integer maxWishFillCount) {
        this.maxWishFillCount = maxWishFillCount;
    }

    public void setNoPayWishFillDetail(Integer noPayWishFillDetail) {
        this.noPayWishFillDetail = noPayWishFillDetail;
    }

    public void setSchoolExamInServer(Boolean schoolExamInServer) {
        this.schoolExamInServer = schoolExamInServer;
    }

    public void setUserUseCount(WishFillUserUseCountInfo userUseCount) {
        this.userUseCount = userUseCount;
    }
}
