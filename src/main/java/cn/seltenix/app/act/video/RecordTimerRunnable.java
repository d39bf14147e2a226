/*
 * Background timer for one recording that wakes about once a second. It returns without a message
 * if saving has begun, checkCameraPermission reports the app went to the background, or the camera
 * container is gone. It also shows an exam-ended dialog once when checkTimeLimit fails. Otherwise,
 * when the length limit is reached, it sends message 98789 to the handler.
 */
package cn.seltenix.app.act.video;

import android.os.Handler;
import android.os.SystemClock;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.utils.DeviceUtils;

class RecordTimerRunnable implements Runnable {
    final YksVideoCameraActivity activity;
    final Handler handler;

    RecordTimerRunnable(YksVideoCameraActivity yksVideoCameraActivity, Handler handler) {
        this.activity = yksVideoCameraActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Runs off the UI thread, because every iteration sleeps. elapsedRealtime is monotonic, so
        // wall-clock changes do not affect the timing. The recording's own start; the activity's
        // startTime (wall clock, exam start) stays for checkTimeLimit.
        long recordStart = SystemClock.elapsedRealtime();
        try {
            // A maxLength below 1 means no length limit: the loop bound becomes Integer.MAX_VALUE
            // and only the exit checks end the loop. With a limit, elapsed time rather than the
            // iteration count decides when to break.
            for (int i = 0; i < (activity.maxLength < 1 ? Integer.MAX_VALUE : activity.maxLength); i++) {
                if (activity.isSaving) {
                    VideoExamLogDao.saveMsg("录制停止了，line:670");
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                if (activity.checkCameraPermission()) {
                    VideoExamLogDao.saveMsg("录制过程中用户操作app进入后台了，handleAppIsBackground，line:670");
                    return;
                }
                long elapsed = SystemClock.elapsedRealtime() - recordStart;

                // Example with maxLength 30: once elapsed reaches 30000 ms the loop breaks. At
                // 29400 ms it sleeps the remaining 600 ms and then breaks, so recording ends close
                // to the exact length.
                if (activity.maxLength >= 1 && elapsed >= activity.maxLength * 1000) {
                    break;
                } else if (elapsed > (activity.maxLength - 1) * 1000 && elapsed < activity.maxLength * 1000) {
                    try {
                        Thread.sleep((activity.maxLength * 1000) - elapsed);
                        break;
                    } catch (Exception e) {
                    }
                }

                if (activity.isSaving) {
                    VideoExamLogDao.saveMsg("manualStop = true，line:698");
                    return;
                }

                if (activity.cameraContainer == null) {
                    return;
                }

                // isPaused ensures the exam-ended dialog appears only once, even though the time
                // check keeps failing on later ticks.
                if (!activity.checkTimeLimit() && !activity.isPaused) {
                    activity.isPaused = true;
                    DeviceUtils.runOnUiThread(new ExamEndedRunnable(this));
                }

            }
            // These checks are repeated after the loop because saving, backgrounding or container
            // removal can happen during the final sleep.
            if (activity.isSaving) {
                VideoExamLogDao.saveMsg("manualStop = true，line:719");
                return;
            }

            if (activity.cameraContainer == null) {
                return;
            }

            if (handler == null) {
                return;
            }

            if (activity.checkCameraPermission()) {
                VideoExamLogDao.saveMsg("录制过程中用户操作app进入后台了，handleAppIsBackground，line:730");
                return;
            }

            if (activity.isSaving) {
                VideoExamLogDao.saveMsg("manualStop = true，line:734");
                return;
            }

        } catch (Exception e) {
            // Exceptions are logged and then fall through to the message below, so a failure ends
            // the recording the same way a normal finish does.
            VideoExamLogDao.saveMsg("抛出异常啦，line:742，异常信息：" + e.getMessage());
        }
        VideoExamLogDao.saveMsg("录制自然结束了，开始发送消息");
        handler.sendEmptyMessage(98789);
    }
}
