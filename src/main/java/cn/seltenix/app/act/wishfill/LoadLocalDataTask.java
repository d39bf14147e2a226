/*
 * Loads the local wish items that match the activity's condition within its current group and
 * delivers them to a SchoolListUpdateRunnable on the main thread.
 */
package cn.seltenix.app.act.wishfill;

import android.os.Handler;
import android.os.Looper;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.util.ArrayList;
import java.util.List;

class LoadLocalDataTask implements Runnable {
    final WishFillFilterListActivity activity;
    LoadLocalDataTask(WishFillFilterListActivity localDataTask) {
        this.activity = localDataTask;
    }
    @Override
    public void run() {
        // condition and currentGroupNum are read when run executes, not when the task is created.
        List<WishFillLocalDataInfo> infoList = WishFillUtils.searchWishItemsInGroup(this.activity.condition, this.activity.currentGroupNum);
        // A null result becomes an empty list, so the update runnable never receives null.
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        final List items = infoList;
        // Deliver the loaded items on the main thread
        new Handler(Looper.getMainLooper()).post(new SchoolListUpdateRunnable(this, items));
    }
}
