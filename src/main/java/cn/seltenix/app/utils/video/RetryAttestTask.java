/*
 * Background step of attest polling. It waits 5 seconds and then resubmits the attest request with
 * one fewer retry remaining.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

final class RetryAttestTask implements Runnable {

    final int retryTimes;
    final VideoUploadParamsModel model;
    final String url;

    RetryAttestTask(int retryTimes, VideoUploadParamsModel model, String url) {
        this.retryTimes = retryTimes;
        this.model = model;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks a BackgroundExecutor thread, not the UI thread; an interrupt only
            // shortens the wait.
            Thread.sleep(5000);
        } catch (Exception e) {
        }
        // For example, a task created with 3 submits with 2; scheduleRetry stops once a later
        // count reaches 0.
        int retryCount = retryTimes - 1;

        PhotoAttestHelper.submitAttest(model, url, retryCount);
    }
}
