/*
 * Runs the update check through UpdateChecker when the service is created and again on each bind,
 * each time after setting DeviceUtils' context to this service.
 */
package cn.seltenix.app.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.callbacks.UpdateChecker;

public class UpdateService extends Service {

    private UpdateBinder binder = null;

    @Override
    public IBinder onBind(Intent intent) {
        DeviceUtils.setContext(this);
        Activity activity = DeviceUtils.getActivity();
        // Each bind gets a new binder that has no methods.
        binder = new UpdateBinder();
        checkUpdate(activity);
        return binder;
    }

    private void checkUpdate(Context activity) {
        UpdateChecker.checkUpdate(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceUtils.setContext(this);
        Activity activity = DeviceUtils.getActivity();
        // A bind that creates the service runs onCreate first, so that bind triggers two checks.
        checkUpdate(activity);
    }

    public class UpdateBinder extends Binder {

    }
}
