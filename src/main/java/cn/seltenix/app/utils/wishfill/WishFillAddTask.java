/*
 * Applies a confirmed add on the UI thread: it marks the cached wish-list page for the group,
 * writes the wish into the local store chosen by exam type, notifies the operation callback and
 * shows a toast. Type 1 goes to JointExamDao and also touches the search, main and filter pages.
 * Type 2 goes to SchoolExamDao and touches only the main page. Any other type reports onFailure,
 * but only after the group cache entry has been added.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.act.wishfill.WishFillSearchActivity;
import cn.seltenix.app.act.wishfill.WishFillWishListActivity;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;

class WishFillAddTask implements Runnable {

    final WishFillAddCallback callback;
    final Long expressionId;
    final Long id;

    WishFillAddTask(WishFillAddCallback callback, Long expressionId, Long id) {
        this.callback = callback;
        this.expressionId = expressionId;
        this.id = id;
    }

    @Override
    public void run() {
        BaoMingApp application = ActivityLauncher.getApp();
        // With no application instance nothing is written and the callback hears neither onUpdated
        // nor onFailure.
        if (application == null) return;
        // groupNum is positive here, since WishFillRequestTask only sends the add request in that
        // case; the key is its decimal text, so group 3 gives "3".
        application.addPageCache(WishFillWishListActivity.class, String.valueOf(callback.task.groupNum));
        if (callback.task.examType == 1) {
            // The server-assigned id and the request's showOrder are stored together for this
            // expression within the group.
            JointExamDao.updateWishState(expressionId, id, callback.showOrder, callback.task.groupNum);
            if (callback.task.callback != null) {
                callback.task.callback.onUpdated(id, expressionId);
            }
            application.registerClass(WishFillSearchActivity.class);
            application.addPageCache(WishFillMainActivity.class, "wishNum");
            application.registerClass(WishFillFilterListActivity.class);
            DialogUtils.showToast("已添加至志愿表");
        } else if (callback.task.examType == 2) {
            SchoolExamDao.addToWishList(expressionId, id, callback.showOrder, callback.task.groupNum);
            if (callback.task.callback != null) {
                callback.task.callback.onUpdated(id, expressionId);
            }
            application.addPageCache(WishFillMainActivity.class, "wishNum");
            DialogUtils.showToast("已添加至志愿表");
        } else {
            if (callback.task.callback != null)
                callback.task.callback.onFailure();
        }
    }
}
