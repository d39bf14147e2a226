/*
 * Background thread that fakes upload progress. It posts 34 steps of 3 percent to the UI thread,
 * one per second, ending at 102, which ProgressUpdateTask treats as completion.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DeviceUtils;

//模拟进度
class ProgressSimulator extends Thread {

    final VideoUploadDialog owner;

    ProgressSimulator(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int i = 1; i <= 34; i++) {
            DeviceUtils.runOnUiThread(new ProgressUpdateTask(this, i * 3));
            try {
                // Interruptions are swallowed, so the loop always runs all 34 steps, about 34
                // seconds.
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }
}
