/*
 * Runnable that schedules a RefreshRedDotTask to run one second later on the fragment's handler.
 */
package cn.seltenix.app.fragment.index;

import android.os.Handler;

class DelayedRedDotRefreshTask implements Runnable {
    final MyIndexFragment outer;

    DelayedRedDotRefreshTask(MyIndexFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Handler mHandler = outer.getHandler();
        // If the fragment has no handler yet, nothing is scheduled.
        if (mHandler != null) {
            mHandler.postDelayed(new RefreshRedDotTask(this), 1000L);
        }
    }
}
