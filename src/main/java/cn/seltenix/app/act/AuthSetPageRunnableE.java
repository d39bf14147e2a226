/*
 * When run, opens the app's settings page via DeviceUtils; the held activity is not used.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.utils.DeviceUtils;

class AuthSetPageRunnableE implements Runnable{
    final BaseActivity activity;
    AuthSetPageRunnableE(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        DeviceUtils.openAppSettings();
    }
}
