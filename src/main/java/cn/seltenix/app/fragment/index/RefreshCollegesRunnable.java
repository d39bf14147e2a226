/*
 * The adapter receives one of these from SubscribedCollegesFragment. It flags the all-colleges
 * list through registerClass, which CollegesIndexFragment.onBeforeLoad later consumes, and then
 * re-requests the owner's subscribed list.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.utils.ActivityLauncher;

/** 由热门院校适配器回调：标记全部院校列表需刷新，并重新请求已订阅院校列表。 */
class RefreshCollegesRunnable implements Runnable {
    final SubscribedCollegesFragment owner;

    RefreshCollegesRunnable(SubscribedCollegesFragment owner) {
        this.owner = owner;
    }
    @Override public void run() {
        BaoMingApp app = ActivityLauncher.getApp();
        if(app != null) app.registerClass(CollegesIndexAllListFragment.class);
        owner.requestSubscribedList();
    }
}
