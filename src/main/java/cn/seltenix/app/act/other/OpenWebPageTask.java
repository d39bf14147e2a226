/*
 * Runnable that registers the index fragment and index activity classes with the application, then
 * opens the ReqApi.WebApi.SIGNUPINFO page in a new WebActivity and finishes the current page.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.utils.DeviceUtils;

class OpenWebPageTask implements Runnable {

    final WebActivity activity;
    final BaoMingApp app;

    OpenWebPageTask(WebActivity activity, BaoMingApp app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void run() {
        app.registerClass(BKIndexFragment.class);
        app.registerClass(BMIndexActivity.class);

        Intent intent;
        intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
        intent.putExtra("url", ReqApi.WebApi.SIGNUPINFO);

        // The new page is started first and the current one then finished, so this page leaves the
        // back stack.
        activity.startActivity(intent);
        activity.finish();
    }
}
