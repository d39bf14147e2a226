/*
 * Callback receiving a location fix: coordinates, province, city, address and the location type
 * code.
 */
package cn.seltenix.app.callback2;

public interface LocationCallback {

	void onLocated(double latitude, double longitude, String province, String city, String address, int locType);
}
