/*
 * Confirm action for the order payment success dialog in WebTX5Activity: it registers the index
 * fragment and index activity classes with the application and, only when
 * YksSysKeyValues.bkWebPage() is true, replaces the current page with a WebActivity showing the
 * SIGNUPINFO page.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.utils.DeviceUtils;

class PayCompleteTask implements Runnable {

    final WebTX5Activity activity;
    final BaoMingApp app;

    PayCompleteTask(WebTX5Activity activity, BaoMingApp app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void run() {
        app.registerClass(BKIndexFragment.class);
        app.registerClass(BMIndexActivity.class);

        // When the flag is false the classes are still registered but the current page stays open.
        if (YksSysKeyValues.bkWebPage()) {
            Intent intent;
            intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
            intent.putExtra("url", ReqApi.WebApi.SIGNUPINFO); // 报考信息页面

            activity.startActivity(intent);
            activity.finish(); // 结束当前页面
        }
    }
}
