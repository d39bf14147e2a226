/*
 * Logs that the phone's system version is too low, then closes the recording activity.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.db.VideoExamLogDao;

class VersionTooLowExitRunnable implements Runnable {

    final YksVideoCameraActivity activity;

    VersionTooLowExitRunnable(YksVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The message is saved before finish() is called.
        VideoExamLogDao.saveMsg("手机系统版本过低，退出了");
        activity.finish();
    }
}
