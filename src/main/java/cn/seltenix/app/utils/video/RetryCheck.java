/*
 * Handed to the download-failure dialog. At attempt 3 or later it logs the failure and calls the
 * listener's onFailure; otherwise it schedules the next attempt 800 ms later.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.db.VideoExamLogDao;

class RetryCheck implements Runnable {

    final RetryContext context;

    RetryCheck(RetryContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (this.context.retryCount >= 3) {
            VideoExamLogDao.saveMsg("考试语音指令重试三次，仍下载失败");
            if (this.context.downloader.listener != null) {
                this.context.downloader.listener.onFailure();
            }
        } else {
            this.context.handler.postDelayed(new RetryPostTask(this), 800);
        }
    }
}
