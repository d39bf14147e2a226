// Stand-in for the Baidu location SDK (com.baidu.location, not served by the registry). Positions come from the
// device's own LocationManager (last known fix) and Geocoder instead of Baidu's service.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Locates the device once per start() and tells the registered listeners. */
public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation result = locate();
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(result);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation out = new BDLocation();
        Location best = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    // Only each provider's cached last fix is read, unlike the Baidu SDK, which
                    // actively requests a new position, so a device with no recent fix gets loc
                    // type 167 here.
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // No permission or no such provider: try the next one.
                }
            }
        }
        if (best == null) {
            out.setLocType(BDLocation.TypeServerError);
            return out;
        }
        out.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        out.setPosition(best.getLatitude(), best.getLongitude());
        try {
            if (Geocoder.isPresent()) {
                // Place names are always looked up here, whereas the Baidu SDK fills them only
                // when the client's options ask for an address.
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    out.setPlace(a.getAdminArea(), a.getLocality(), a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            }
        } catch (Exception e) {
            // No place names: the position alone is reported.
        }
        return out;
    }
}
