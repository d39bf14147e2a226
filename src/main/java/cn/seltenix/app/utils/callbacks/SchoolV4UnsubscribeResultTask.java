/*
 * Applies the cancel-subscribe response on the UI thread. A failed response restores the
 * subscribed state: flag 1, a selected and enabled button and the subscribed label. A successful
 * one registers college list fragment classes with the app, toasts the server message, enables the
 * button again and then runs the caller's optional callback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.fragment.index.CollegesIndexAllListFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.studyabroad.HotCollegeFragment;
import cn.seltenix.app.studyabroad.SubscribeCollegeFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;

class SchoolV4UnsubscribeResultTask implements Runnable {
    final SchoolV4UnsubscribeResultHandler owner;
    final RespDataBase base;

    SchoolV4UnsubscribeResultTask(SchoolV4UnsubscribeResultHandler handler, RespDataBase response) {
        this.owner = handler;
        this.base = response;
    }

    @Override
    public void run() {
        // A null response or a missing message changes nothing: the button is not enabled again
        // and the callback does not run.
        if (base == null || base.getMessage() == null) {
            return;
        }

        // No toast is shown for a failed cancel, unlike a failed subscribe started with subscribed
        // true.
        if (!base.isSuccess()) {
            owner.owner.info.setSubscribeFlag(1);
            owner.owner.button.setSelected(true);
            owner.owner.button.setText("已订阅");
            owner.owner.button.setEnabled(true);
            return;
        }

        BaoMingApp app = ActivityLauncher.getApp();
        if (app != null) {
            app.registerClass(CollegesIndexAllListFragment.class);
            app.registerClass(SubscribedCollegesFragment.class);
            app.registerClass(SubscribeCollegeFragment.class);
            app.registerClass(HotCollegeFragment.class);
            app.registerClass(SubscribeCollegeFragment.class);
        }

        DialogUtils.showToast(base.getMessage());
        owner.owner.button.setEnabled(true);
        // The callback runs last, after the toast and the re-enable, and only on a successful
        // response.
        Runnable callback = owner.owner.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
