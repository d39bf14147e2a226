// Stand-in for the Baidu location SDK (com.baidu.location, not served by the registry). Positions come from the
// device's own LocationManager (last known fix) and Geocoder instead of Baidu's service.
package com.baidu.location;

/** Told each located position. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
