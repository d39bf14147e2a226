/*
 * Applies a confirmed delete on the UI thread: it marks page caches, resets the wish in the local
 * store chosen by exam type, notifies the callback and shows a toast. Type 1 also registers the
 * search, filter and wish-list pages. Type 2 registers only the wish-list page. Any other type
 * reports onFailure after the group cache entry is added.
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

class WishFillRemoveResultTask implements Runnable {

    final WishFillRemoveCallback owner;
    final Long expressionId;
    final Long id;

    WishFillRemoveResultTask(WishFillRemoveCallback owner, Long expressionId, Long id) {
        this.owner = owner;
        this.expressionId = expressionId;
        this.id = id;
    }

    @Override
    public void run() {
        BaoMingApp application = ActivityLauncher.getApp();
        if (application == null) return;
        // groupNum reaches here unchecked from the request task, so a null group gives the key
        // "null".
        application.addPageCache(WishFillWishListActivity.class, String.valueOf(owner.owner.groupNum));
        if (owner.owner.examType == 1) {
            // The same call the add task makes, with a null id and order 0 in place of the server
            // id and showOrder.
            JointExamDao.updateWishState(expressionId, null, 0, owner.owner.groupNum);
            if (owner.owner.callback != null) {
                owner.owner.callback.onUpdated(id, expressionId);
            }
            application.registerClass(WishFillSearchActivity.class);
            application.addPageCache(WishFillMainActivity.class, "wishNum");
            application.registerClass(WishFillFilterListActivity.class);
            application.registerClass(WishFillWishListActivity.class);
            DialogUtils.showToast("已从志愿表删除");
        } else if (owner.owner.examType == 2) {
            // Mirrors the add path's call, with a null id and order 0 for this expression.
            SchoolExamDao.addToWishList(expressionId, null, 0, owner.owner.groupNum);
            if (owner.owner.callback != null) {
                owner.owner.callback.onUpdated(id, expressionId);
            }
            application.addPageCache(WishFillMainActivity.class, "wishNum");
            application.registerClass(WishFillWishListActivity.class);
            DialogUtils.showToast("已从志愿表删除");
        } else {
            if (owner.owner.callback != null)
                owner.owner.callback.onFailure();
        }
    }


}
