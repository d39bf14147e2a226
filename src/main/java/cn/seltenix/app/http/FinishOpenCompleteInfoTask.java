/*
 * Dialog action for server code hlq-my-001: closes the current view, then launches
 * CompleteInfoActivity through ActivityLauncher rather than through the view.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.act.user.CompleteInfoActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class FinishOpenCompleteInfoTask implements Runnable {
    final ReqView view;

    FinishOpenCompleteInfoTask(ReqView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.finish();
        ActivityLauncher.startActivity(CompleteInfoActivity.class);
    }
}
