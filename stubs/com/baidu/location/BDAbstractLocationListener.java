// Stand-in for the Baidu location SDK (com.baidu.location, not served by the registry). Positions come from the
// device's own LocationManager (last known fix) and Geocoder instead of Baidu's service.
package com.baidu.location;

/** Told each located position. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /**
     * Told whether the device's Wi-Fi is a mobile hotspot (state) after a hotspot check; this stand-in runs no
     * such check, so it is not called.
     */
    public abstract void onConnectHotSpotMessage(String wifiMac, int state);
}
