/*
 * Adapts the app's location callback to the NIM UI kit's LocationProvider.Callback.
 */
package cn.seltenix.app.nim;

import cn.seltenix.app.callback2.LocationCallback;

import com.netease.nim.uikit.api.model.location.LocationProvider;

class LocationResultForwarder implements LocationCallback {
    final LocationProviderImpl owner;
    final LocationProvider.Callback callback;

    LocationResultForwarder(LocationProviderImpl locationProviderImpl, LocationProvider.Callback callback) {
        this.owner = locationProviderImpl;
        this.callback = callback;
    }

    @Override
    public void onLocated(double latitude, double longitude, String city, String district, String address, int accuracy) {
        // Passes longitude first, then latitude and address; city, district and accuracy are
        // dropped.
        callback.onSuccess(longitude, latitude, address);
    }
}
