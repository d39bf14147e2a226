/*
 * Calls the launch activity's dispatchLaunch() when run, so launch dispatch can be posted or
 * scheduled as a Runnable.
 */
package cn.seltenix.app.act;

/**
 * 启动页面启动Runnable
 */
class LaunchStartRunnable implements Runnable {
    final LaunchActivity activity;

    LaunchStartRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dispatchLaunch();
    }
}
