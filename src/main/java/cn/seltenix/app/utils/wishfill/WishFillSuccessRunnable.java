/*
 * Calls onSuccess on the holder task's callback, then adds a "wishNum" page-cache entry for
 * WishFillMainActivity when ActivityLauncher returns an app.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.utils.ActivityLauncher;

/**
 * 成功后的回调 Runnable
 * 调用 holder.task.callback 来通知监听者
 */
class WishFillSuccessRunnable implements Runnable {
    final WishListSyncCallback holder;

    WishFillSuccessRunnable(WishListSyncCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.task.callback.onSuccess();
        //通知志愿填报主页更新志愿数量
        BaoMingApp app = ActivityLauncher.getApp();
        // A null app skips only the cache entry, because the callback has already run.
        if (app == null) {
            return;
        }
        app.addPageCache(WishFillMainActivity.class, "wishNum");
    }
}
