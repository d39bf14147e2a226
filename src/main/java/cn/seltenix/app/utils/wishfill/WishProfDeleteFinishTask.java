/*
 * Runs on the UI thread after a successful profession delete. It calls onSuccess on the task's
 * callback, then marks the main page's "wishNum" cache if the app object is available.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class WishProfDeleteFinishTask implements Runnable {

    final WishProfDeleteCallback parent;


    WishProfDeleteFinishTask(WishProfDeleteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Requires a non-null callback. WishProfDeleteCallback only posts this task in that case.
        parent.task.callback.onSuccess();
        // 标记缓存
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return;
        }
        app.addPageCache(WishFillMainActivity.class, "wishNum");
    }
}
