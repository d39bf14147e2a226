/*
 * Serializable record for one exam room with a cluster of Long ids, name and address strings,
 * Integer counts and type codes, and a Double latitude and longitude pair. Every field uses a
 * wrapper type, so each may be null until set and must be null-checked before unboxing to a
 * primitive. Setters store values as given, with no range checks.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class ExamRoomInfo implements Serializable {
    private Integer jianKaoLSSL;
    private Long kaoChangID;
    private String kaoChangMC;
    private Integer kaoChangRL;
    /**
     * The accessors for this field are getKaoChangeDZ and setKaoChangeDZ, so mapping by property
     * name sees the key kaoChangeDZ, not a kaoChang-prefixed form like its neighbours.
     */
    private String kaoChangeDZ;
    private Long kaoDianID;
    private Long kaoShiID;
    /**
     * latitude and longitude have separate setters, so an object can hold one coordinate without
     * the other; a position is usable only when both are non-null.
     */
    private Double latitude;
    private Double longitude;
    private Integer moTeZS;
    /**
     * orderType and roomType are plain Integer codes with no range check, so any value set reaches
     * callers unchanged.
     */
    private Integer orderType;
    private Long pointRoomID;
    private Integer roomType;
    private Long xueXiaoID;

    public Integer getJianKaoLSSL() {
        return jianKaoLSSL;
    }

    public Long getKaoChangID() {
        return kaoChangID;
    }

    public String getKaoChangMC() {
        return kaoChangMC;
    }

    public Integer getKaoChangRL() {
        return kaoChangRL;
    }

    public String getKaoChangeDZ() {
        return kaoChangeDZ;
    }

    public Long getKaoDianID() {
        return kaoDianID;
    }

    public Long getKaoShiID() {
        return kaoShiID;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getMoTeZS() {
        return moTeZS;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Long getPointRoomID() {
        return pointRoomID;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public void setJianKaoLSSL(Integer jianKaoLSSL) {
        this.jianKaoLSSL = jianKaoLSSL;
    }

    public void setKaoChangID(Long kaoChangID) {
        this.kaoChangID = kaoChangID;
    }

    public void setKaoChangMC(String kaoChangMC) {
        this.kaoChangMC = kaoChangMC;
    }

    public void setKaoChangRL(Integer kaoChangRL) {
        this.kaoChangRL = kaoChangRL;
    }

    public void setKaoChangeDZ(String kaoChangeDZ) {
        this.kaoChangeDZ = kaoChangeDZ;
    }

    public void setKaoDianID(Long kaoDianID) {
        this.kaoDianID = kaoDianID;
    }

    public void setKaoShiID(Long kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMoTeZS(Integer moTeZS) {
        this.moTeZS = moTeZS;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setPointRoomID(Long pointRoomID) {
        this.pointRoomID = pointRoomID;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }
}
