// Stand-in for the Baidu location SDK (com.baidu.location, not served by the registry). Positions come from the
// device's own LocationManager (last known fix) and Geocoder instead of Baidu's service.
package com.baidu.location;

/**
 * A located position. Loc types: 61 from GPS, 161 from the network, 167 no position could be had.
 * Place names are null when they could not be looked up.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String province;
    private String city;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    void setPlace(String province, String city, String addrStr) {
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
    }
}
