/*
 * Sends the user to the payment page, as a web URL when the push flag is on or as the native pay
 * activity otherwise, and then closes the web activity.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

class WebTX5LoginRedirect implements Runnable {
    final WebTX5Activity activity;

    WebTX5LoginRedirect(WebTX5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(FeatureFlags.isPushEnabled()) {
            ActivityLauncher.openUrl(ReqApi.WebApi.MYPAY);
        }else {
            ActivityLauncher.launch(MyPayActivity.class);
        }
        activity.finish();
    }
}
