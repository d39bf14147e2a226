package cn.seltenix.app.location;

/**
 * Receives the device location: coordinates, province, city, address and the locating type.
 */
public interface LocationCallback {
    void onLocation(double lat, double lng, String province, String city, String addr, int locType);
}
