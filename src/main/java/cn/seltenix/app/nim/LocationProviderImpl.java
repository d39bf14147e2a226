/*
 * Supplies location to the NIM UI kit by delegating to the application object and passing its
 * result back through LocationResultForwarder; opening a map does nothing.
 */
package cn.seltenix.app.nim;

import android.content.Context;

import cn.seltenix.app.BaoMingApp;

import com.netease.nim.uikit.api.model.location.LocationProvider;

final class LocationProviderImpl implements LocationProvider {
    final Context context;

    LocationProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public void requestLocation(Context context, LocationProvider.Callback callback) {
        // Uses the context given at construction, not the parameter; if it is not a BaoMingApp,
        // the callback is never called.
        if (this.context instanceof BaoMingApp) {
            ((BaoMingApp) this.context).requestLocation(new LocationResultForwarder(this, callback));
        }
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {

    }

}
