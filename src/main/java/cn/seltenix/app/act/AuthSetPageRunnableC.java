package cn.seltenix.app.act;

import cn.seltenix.app.utils.DeviceUtils;

/**
 * Task that opens the app's permission settings page when run.
 */
class AuthSetPageRunnableC implements Runnable{
    final BaseActivity activity;
    AuthSetPageRunnableC(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        DeviceUtils.openAppSettings();
    }
}
