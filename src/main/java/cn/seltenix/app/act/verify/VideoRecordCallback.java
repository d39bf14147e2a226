package cn.seltenix.app.act.verify;

import cn.seltenix.app.callback2.SimpleCallback;

/**
 * Callback of VideoRecordActivity that runs its follow-up on the UI thread.
 */
class VideoRecordCallback implements SimpleCallback {
    final VideoRecordActivity activity;

    VideoRecordCallback(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // The follow-up is posted to the UI thread, whatever thread calls onDone.
        activity.runOnUiThread(new NamePromptRunnable(this));
    }
}
