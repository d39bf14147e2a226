/*
 * When run, opens the app's settings page via DeviceUtils; the held activity is not used.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.utils.DeviceUtils;

class AuthSetPageRunnableD implements Runnable{
    final BaseActivity activity;
    AuthSetPageRunnableD(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        DeviceUtils.openAppSettings();
    }
}
