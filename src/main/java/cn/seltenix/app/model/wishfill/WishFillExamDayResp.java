/*
 * Bundles a response around an exam-day record: the nested WishFillExamDay, three service prices,
 * four flags about exam service and purchase need, a contact phone and a total purchase count.
 * Each of the four Boolean getters turns null into false, and the phone getter turns null into "",
 * so callers can branch or display directly. The prices, the nested record and the count are
 * returned as stored and may be null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillExamDayResp implements Serializable {

    /**
     * getExamDays returns the same reference that was set, so changes to it are shared.
     */
    private WishFillExamDay examDays;
    /**
     * The prices are Double with no default, so a caller unboxing to double must check for null
     * first.
     */
    private Double groupServicePrice;
    private Boolean jointExamInServer;
    private Double jointProbabilityServicePrice;
    private Boolean needBuyProbability;
    private Boolean needBuySchProbability;
    private Boolean schoolExamInServer;
    private Double schoolProbabilityServicePrice;
    private String wishFillServerPhone;
    /**
     * No default applies here either; null means unset, not zero.
     */
    private Integer serviceBuyNumAll;

    public WishFillExamDay getExamDays() {
        return examDays;
    }

    public Double getGroupServicePrice() {
        return groupServicePrice;
    }

    /**
     * Because the return type is Boolean, the false default also prevents a NullPointerException
     * when a caller assigns the result to a boolean.
     */
    public Boolean getJointExamInServer() {
        return jointExamInServer == null ? false : jointExamInServer;
    }

    public Double getJointProbabilityServicePrice() {
        return jointProbabilityServicePrice;
    }

    public Boolean getNeedBuyProbability() {
        return needBuyProbability == null ? false : needBuyProbability;
    }

    public Boolean getNeedBuySchProbability() {
        return needBuySchProbability == null ? false : needBuySchProbability;
    }

    public Boolean getSchoolExamInServer() {
        return schoolExamInServer == null ? false : schoolExamInServer;
    }

    public Double getSchoolProbabilityServicePrice() {
        return schoolProbabilityServicePrice;
    }

    public Integer getServiceBuyNumAll() {
        return serviceBuyNumAll;
    }

    /**
     * Returns an empty string when unset, so the phone can be shown or concatenated without a null
     * check.
     */
    public String getWishFillServerPhone() {
        return wishFillServerPhone == null ? "" : wishFillServerPhone;
    }

    public void setExamDays(WishFillExamDay examDays) {
        this.examDays = examDays;
    }

    public void setGroupServicePrice(Double groupServicePrice) {
        this.groupServicePrice = groupServicePrice;
    }

    public void setJointExamInServer(Boolean jointExamInServer) {
        this.jointExamInServer = jointExamInServer;
    }

    public void setJointProbabilityServicePrice(Double jointProbabilityServicePrice) {
        this.jointProbabilityServicePrice = jointProbabilityServicePrice;
    }

    public void setNeedBuyProbability(Boolean needBuyProbability) {
        this.needBuyProbability = needBuyProbability;
    }

    public void setNeedBuySchProbability(Boolean needBuySchProbability) {
        this.needBuySchProbability = needBuySchProbability;
    }

    public void setSchoolExamInServer(Boolean schoolExamInServer) {
        this.schoolExamInServer = schoolExamInServer;
    }

    public void setSchoolProbabilityServicePrice(Double schoolProbabilityServicePrice) {
        this.schoolProbabilityServicePrice = schoolProbabilityServicePrice;
    }

    public void setServiceBuyNumAll(Integer serviceBuyNumAll) {
        this.serviceBuyNumAll = serviceBuyNumAll;
    }

    public void setWishFillServerPhone(String wishFillServerPhone) {
        this.wishFillServerPhone = wishFillServerPhone;
    }
}
