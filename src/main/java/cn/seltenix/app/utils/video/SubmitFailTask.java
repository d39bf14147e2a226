/*
 * UI-thread notification for a submit network error. It calls onSubmitted with the video id and
 * then sends a "submitFail" event, the same pair as SubmitFailRetryTask.
 */
package cn.seltenix.app.utils.video;

class SubmitFailTask implements Runnable {

    final SubmitCallback outer;

    SubmitFailTask(SubmitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.listener.onSubmitted(outer.owner.videoId);
        outer.owner.listener.onEvent("submitFail", outer.owner.uploadParams.getId(),
                "");
    }
}
