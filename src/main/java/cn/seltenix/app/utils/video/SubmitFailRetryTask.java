/*
 * UI-thread notification for a submit that returned a failed response. It reports the video id
 * through onSubmitted, then sends a "submitFail" event. The listener is null-checked by
 * SubmitCallback before posting, not here.
 */
package cn.seltenix.app.utils.video;

class SubmitFailRetryTask implements Runnable {

    final SubmitCallback outer;

    SubmitFailRetryTask(SubmitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.listener.onSubmitted(outer.owner.videoId);
        outer.owner.listener.onEvent("submitFail", outer.owner.uploadParams.getId(),
                "");
    }
}
