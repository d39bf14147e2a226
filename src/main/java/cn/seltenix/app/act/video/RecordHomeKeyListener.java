/*
 * Logs why recording stopped each time the home-key receiver reports a key press.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.broadcastreceiver.HomeKeyReceiver;
import cn.seltenix.app.db.VideoExamLogDao;

class RecordHomeKeyListener implements HomeKeyReceiver.HomeKeyListener {

    final YksVideoCameraActivity activity;

    RecordHomeKeyListener(YksVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyPressed(String reason) {
        // Only the "homekey" and "recentapps" reasons are logged, each with its own message; any
        // other reason is ignored, and a null reason throws.
        if (reason.equals("homekey")) {
            VideoExamLogDao.saveMsg("用户按了home键回到桌面停止了录制");
        } else if (reason.equals("recentapps")) {
            VideoExamLogDao.saveMsg("用户按了多任务键停止了录制");
        }
    }
}
