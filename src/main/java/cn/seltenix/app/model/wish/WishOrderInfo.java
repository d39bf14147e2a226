/*
 * Holds one order record as boxed fields with plain getters and setters and no logic. Because
 * every field is a wrapper type, an unset value reads back as null rather than 0. Numeric fields
 * sit beside string forms (createdOnStr, modifiedOnStr, statusStr) that the class never derives or
 * checks against them.
 */
package cn.seltenix.app.model.wish;

public class WishOrderInfo {

    private Long createdOn;
    private String createdOnStr;
    private Integer goodsID;
    private Integer goodsOrderID;
    private Long modifiedOn;
    private String modifiedOnStr;
    private String name;
    /**
     * A Long, unlike goodsID and goodsOrderID, which are Integer, so equals between this and
     * either of those returns false even when the numbers match.
     */
    private Long orderID;
    /**
     * Nullable; unboxing getStatus() into an int, for example in a switch or a comparison with an
     * int literal, throws NullPointerException when it was never set.
     */
    private Integer status;
    private String statusStr;
    private Integer userID;
    private Integer version;

    public Long getCreatedOn() {
        return createdOn;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Integer getGoodsID() {
        return goodsID;
    }

    public Integer getGoodsOrderID() {
        return goodsOrderID;
    }

    public Long getModifiedOn() {
        return modifiedOn;
    }

    public String getModifiedOnStr() {
        return modifiedOnStr;
    }

    public String getName() {
        return name;
    }

    public Long getOrderID() {
        return orderID;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public Integer getUserID() {
        return userID;
    }

    public Integer getVersion() {
        return version;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setGoodsID(Integer goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsOrderID(Integer goodsOrderID) {
        this.goodsOrderID = goodsOrderID;
    }

    public void setModifiedOn(Long modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
