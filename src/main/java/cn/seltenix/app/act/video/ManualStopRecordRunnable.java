/*
 * Stops recording as a manual stop. It logs the user id and current time, clears isAutoStop, then
 * calls stopRecording.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.DateUtils;

class ManualStopRecordRunnable implements Runnable {
    final YksVideoCameraActivity activity;

    ManualStopRecordRunnable(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void run() {

        VideoExamLogDao.saveMsg("注意！！！userId:" + YksUserBaseModel.getInstance().getUserId() + "，手动stopRecord,时间：" + DateUtils.currentDateTime());
        // SaveVideoRunnable reads isAutoStop; when it is false, it takes the finish path rather
        // than calling startUploadVideo.
        activity.isAutoStop = false;
        activity.stopRecording();
    }
}
