/*
 * Runs on the UI thread with a subscription reply and updates the subscribe button reachable
 * through owner.owner. A failed reply rolls the button back to unsubscribed. A successful one
 * registers four college list fragment classes with the application, shows the server message and
 * runs the follow-up callback.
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

class SubscribeResultAction implements Runnable {
    final SchoolV4ResultHandler owner;
    final RespDataBase base;
    SubscribeResultAction(SchoolV4ResultHandler owner, RespDataBase base) {
        this.owner = owner;
        this.base = base;
    }

    @Override
    public void run() {
        RespDataBase base = this.base;
        // A null response or null message ends here and leaves the button untouched.
        if (base == null || base.getMessage() == null) {
            return;
        }
        boolean isSuccessful = this.base.isSuccess();
        String subscribeCode = this.base.getCode();
        if (!isSuccessful) {
            // Flag 2 plus an unselected, enabled button restores the unsubscribed state.
            this.owner.owner.info.setSubscribeFlag(2);
            this.owner.owner.button.setSelected(false);
            this.owner.owner.button.setText("订阅");
            this.owner.owner.button.setEnabled(true);
            // Only this server code shows the message as a toast; other failure codes reset
            // silently.
            if ("wish-school-026".equals(subscribeCode)) {
                String message = this.base.getMessage();
                DialogUtils.showToast(message);
            }
        } else {
            BaoMingApp baomingApp = ActivityLauncher.getApp();
            if (baomingApp != null) {
                // The four fragment classes are registered only when an application instance is
                // available.
                baomingApp.registerClass(CollegesIndexAllListFragment.class);
                baomingApp.registerClass(SubscribedCollegesFragment.class);
                baomingApp.registerClass(SubscribeCollegeFragment.class);
                baomingApp.registerClass(HotCollegeFragment.class);
            }
            String message = this.base.getMessage();
            DialogUtils.showToast(message);
            this.owner.owner.button.setEnabled(true);
            Runnable callback = this.owner.owner.callback;
            if (callback != null) {
                callback.run();
            }
        }
    }
}
