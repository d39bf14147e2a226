/*
 * Applies a subscribe response on the UI thread. A failure reverts the school and view to
 * unsubscribed and toasts the server message only when the task was created with subscribed true.
 * A success registers three college list fragment classes with the app, toasts the message and
 * enables the view again.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.fragment.index.CollegesIndexAllListFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.studyabroad.SubscribeCollegeFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;

class SchoolInfoSubscribeResultTask implements Runnable {
    final SchoolInfoResultHandler owner;
    final RespDataBase base;

    SchoolInfoSubscribeResultTask(SchoolInfoResultHandler handler, RespDataBase response) {
        this.owner = handler;
        this.base = response;
    }

    @Override
    public void run() {
        // A null response, or one without a message, is ignored entirely, so the view is not
        // enabled again on this path.
        if (base == null || base.getMessage() == null) {
            return;
        }

        if (!base.isSuccess()) {
            owner.owner.info.setSubscribeFlag(false);
            owner.owner.view.setText("订阅");
            owner.owner.view.setSelected(false);
            owner.owner.view.setEnabled(true);
            if (owner.owner.subscribed) {
                DialogUtils.showToast(base.getMessage());
            }
            return;
        }

        BaoMingApp app = ActivityLauncher.getApp();
        if (app != null) {
            app.registerClass(CollegesIndexAllListFragment.class);
            app.registerClass(SubscribedCollegesFragment.class);
            app.registerClass(SubscribeCollegeFragment.class);
        }

        // On success only the enabled state changes; the label and selection are left as the
        // caller set them.
        DialogUtils.showToast(base.getMessage());
        owner.owner.view.setEnabled(true);
    }
}
