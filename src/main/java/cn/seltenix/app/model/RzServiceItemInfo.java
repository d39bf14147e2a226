/*
 * Holds one service entry's values as a serializable bean, and RzServiceListVo keeps a list of
 * them. Only getHasPay alters what it returns.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class RzServiceItemInfo implements Serializable {

    /**
     * discount and fee are Doubles, so sums of them carry binary floating-point rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double discount;

    private Double fee;

    private Boolean hasPay;

    private String serviceCode;

    private String serviceName;

    private Integer serviceType;

    private Integer state;

    private Integer sId;

    public Double getDiscount() {
        return discount;
    }

    public Double getFee() {
        return fee;
    }

    public Boolean getHasPay() {
        // Maps a null hasPay to false so callers can unbox the result directly. setHasPay still
        // stores null, so after setHasPay(null) the field is null while getHasPay() returns false.
        return hasPay == null ? false : hasPay;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public Integer getState() {
        return state;
    }

    public Integer getsId() {
        return sId;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setHasPay(Boolean hasPay) {
        this.hasPay = hasPay;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setsId(Integer sId) {
        this.sId = sId;
    }
}
