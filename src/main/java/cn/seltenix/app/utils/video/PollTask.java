/*
 * Timer task that copies the latest network speed from the dialog's speed calculator into its
 * speedText field. It runs on the Timer's thread, not the UI thread.
 */
package cn.seltenix.app.utils.video;

import java.util.TimerTask;

class PollTask extends TimerTask {

    final VideoUploadDialog owner;

    PollTask(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.speedText = owner.speedCalculator.getNetworkSpeed();
    }
}
