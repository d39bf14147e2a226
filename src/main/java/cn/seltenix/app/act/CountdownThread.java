/*
 * Runs the launch countdown off the UI thread: each second it posts a tick to the UI thread and
 * decrements the activity's showTime, and once showTime is zero or below it calls
 * postDelayedRun(0) and stops.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.utils.InterruptibleThread;

class CountdownThread extends InterruptibleThread {
    final LaunchActivity activity;

    CountdownThread(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If adClicked becomes true the loop ends without calling postDelayedRun.
        while (!activity.adClicked) {
            if (activity.showTime <= 0) {
                activity.postDelayedRun(0);
                return;
            }
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
            if (activity.showTime <= 0) {
                activity.postDelayedRun(0);
                return;
            }
            activity.runOnUiThread(new CountdownTickRunnable(this));
            activity.showTime--;
        }
    }
}
